/*
 * Forwards every touch on the view it is attached to into the activity's flip view, and returns
 * whether the flip view consumed it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class AnnouncedRecordsTouchListener implements View.OnTouchListener {
	final IRecordsAnnouncedListActivity activity;

	AnnouncedRecordsTouchListener(IRecordsAnnouncedListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
			return activity.flipView.dispatchTouchEvent(event);
	}
}
