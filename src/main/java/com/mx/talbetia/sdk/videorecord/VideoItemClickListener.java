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
		// The item is taken from the grid's adapter, so it is the one the grid shows.
		intent.putExtra("path", ((VideoRecordItem) parent.getItemAtPosition(position)).getUrl());
		activity.startActivity(intent);
	}
}
