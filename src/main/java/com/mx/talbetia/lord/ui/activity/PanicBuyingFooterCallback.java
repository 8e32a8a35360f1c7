/*
 * Task listener for a PayWayTask: on success it reopens the gold popup anchored at the stored
 * view, passing true, but only when resultCode is 1000; failure does nothing at all.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import app.task.TaskListener;
import app.task3.PayWayTask;

class PanicBuyingFooterCallback implements TaskListener
{
	private final PayWayTask	response;
	private final View			view;
	final PanicBuyingActivity2	activity;

	PanicBuyingFooterCallback(PanicBuyingActivity2 activity, PayWayTask response, View view)
	{
		this.activity = activity;
		this.response = response;
		this.view = view;
	}

	@Override
	public void onFailure()
	{
	}

	@Override
	public void onSuccess()
	{
		if (this.response.resultCode == 1000)
		{
			this.activity.showGoldPopup(this.view, true);
		}
	}
}
