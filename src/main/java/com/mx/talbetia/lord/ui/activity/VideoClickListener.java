/*
 * Click handler for a sun list row that checks whether the row has a video. If it does, it starts
 * a short thread that sends the row's position to the given handler.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;

/**
 * 判断是否含有视频
 *
 */
class VideoClickListener implements View.OnClickListener {
    final TheSunActivity.SunListAdapter adapter;
    private final int position;
    private final Handler handler;

    VideoClickListener(TheSunActivity.SunListAdapter adapter, int position, Handler handler) {
        this.adapter = adapter;
        this.position = position;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // A null or empty item list, or a missing or empty "video" entry for this position, ends
        // the click with nothing started.
        if (adapter.items == null || adapter.items.size() == 0) {
            return;
        }
        if (((LinkedTreeMap) adapter.items.get(position)).get("video") == null || ((LinkedTreeMap) adapter.items.get(position)).get("video").equals("")) {
            return;
        }
        new VideoPlayThread(this, position, handler).start();
    }
}
