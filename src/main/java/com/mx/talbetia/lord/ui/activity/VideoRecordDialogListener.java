/*
 * Dialog button listener that dismisses the dialog and opens the video recorder, passing content
 * id, bid id and token under the "cid", "bid" and "token" keys the handler read them from.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.mx.talbetia.sdk.videorecord.VideoNewActivity;

class VideoRecordDialogListener implements DialogInterface.OnClickListener {
	private final String contentId;
	private final String bidId;
	private final String accessToken;
	/**
	 * The handler gives access to the activity that builds and starts the intent.
	 */
	final IndianaRecordsHandler handler;

	VideoRecordDialogListener(IndianaRecordsHandler handler, String contentId, String bidId, String accessToken) {
		this.handler = handler;
		this.contentId = contentId;
		this.bidId = bidId;
		this.accessToken = accessToken;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		// 跳转到视频录制界面
		Intent intent = new Intent(handler.activity, VideoNewActivity.class);
		intent.putExtra("cid", contentId);
		intent.putExtra("bid", bidId);
		intent.putExtra("token", accessToken);
		handler.activity.startActivity(intent);
		
	}
	
}
