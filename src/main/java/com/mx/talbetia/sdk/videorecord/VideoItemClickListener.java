package com.mx.talbetia.sdk.videorecord;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * Opens the chosen video in VideoActivity, passing its file location under the "path" extra.
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {
	VideoItemClickListener(VideoNewSelectActivity activity) {
		this.activity = activity;
	}

	final VideoNewSelectActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ViewAnimator.animateClick(view, 0.9f);
		Intent intent = new Intent(activity,VideoActivity.class);
		// Grid position indexes videoList directly, so the list must match what the adapter shows.
		intent.putExtra("path", activity.videoList.get(position).getUrl());
		activity.startActivity(intent);
	}
}
