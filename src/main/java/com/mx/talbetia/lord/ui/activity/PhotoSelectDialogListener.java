/*
 * Dialog button listener that dismisses the dialog and opens the photo selector, passing content
 * id, bid id and token as the "cid", "bid" and "token" extras, the same keys the handler read them
 * under.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.mx.talbetia.sdk.photoselector.activity.SelectorActivity;

class PhotoSelectDialogListener implements DialogInterface.OnClickListener {
	private final String contentId;
	private final String bidId;
	private final String accessToken;
	/**
	 * The handler supplies the activity that serves as the intent's context and starts the
	 * selector.
	 */
	final IndianaRecordsHandler handler;

	PhotoSelectDialogListener(IndianaRecordsHandler handler, String contentId, String bidId, String accessToken) {
		this.handler = handler;
		this.contentId = contentId;
		this.bidId = bidId;
		this.accessToken = accessToken;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		// 跳转到图片选取界面
		Intent intent = new Intent(handler.activity, SelectorActivity.class);
		intent.putExtra("cid", contentId);
		intent.putExtra("bid", bidId);
		intent.putExtra("token", accessToken);
		handler.activity.startActivity(intent);
		
	}
}
