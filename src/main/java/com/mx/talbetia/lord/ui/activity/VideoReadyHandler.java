/*
 * Receives the what 1 message for one sun list row and starts that row's video in the given
 * player, using the media player shared through PlayerManager. Messages with any other code are
 * ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.ui.view.videoview.PlayerManager;
import com.mx.talbetia.lord.ui.view.videoview.VideoSuperPlayer;

/**
 * 接受播放消息
 *
 */
class VideoReadyHandler extends Handler {
    final TheSunActivity.SunListAdapter adapter;
    private final VideoSuperPlayer player;
    private final int position;
    private final ImageView imageView;

    VideoReadyHandler(TheSunActivity.SunListAdapter adapter, VideoSuperPlayer player, int position, ImageView imageView) {
        this.adapter = adapter;
        this.player = player;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The shared player is released before this row's video is loaded into it.
                PlayerManager.release();
                // The playing position comes from msg.obj, while the video URL below is read using
                // the position captured when this handler was built.
                adapter.sunActivity.playingPosition = (Integer) msg.obj;
                adapter.sunActivity.videoPlaying = true;
                player.setVisibility(View.VISIBLE);
                player.loadAndPlay(PlayerManager.getPlayer(), ((LinkedTreeMap) adapter.items.get(position)).get("video").toString(), 0, false);
                // Playback starts muted, with both channels at volume 0.
                PlayerManager.getPlayer().setVolume(0f, 0f);
                player.setVideoPlayCallback(adapter.new PlayCallback(imageView, player, ((LinkedTreeMap) adapter.items.get(position)).get("video").toString(), ""));
                // Rebinds the list rows after playingPosition and videoPlaying have changed.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
