package com.mx.talbetia.sdk.videorecord;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Runs on the thread that created it, the activity's main thread, so touching views here is
 * allowed.
 */
@SuppressWarnings("unchecked")
class VideoSelectHandler extends Handler {
	VideoSelectHandler(VideoNewSelectActivity activity) {
		this.activity = activity;
	}

	final VideoNewSelectActivity activity;

	@Override
	public void handleMessage(Message msg) {
		// 1: video list has been loaded
		if(msg.what == 1){
			// The first load creates the adapter with the list it filled; later loads only refresh
			// it, since it keeps the list it was built with.
			if(activity.adapter == null){
				activity.adapter = activity.new VideoGridAdapter((ArrayList<VideoRecordItem>) msg.obj,activity.itemSize,activity);
				activity.gridView.setAdapter(activity.adapter);
			}else{
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
