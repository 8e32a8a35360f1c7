package com.mx.talbetia.lord.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.mx.talbetia.lord.ui.view.videoview.PlayerManager;
import com.mx.talbetia.lord.ui.view.videoview.VideoSuperPlayer;
import com.mx.branenix.R;

/**
 * Plays a 晒单 video ("video_url") full screen in landscape; closes when it ends, on close, or on
 * the screen switch back.
 */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.video_player_layout);
        VideoSuperPlayer player = (VideoSuperPlayer) findViewById(R.id.video);
        player.setVideoPlayCallback(new VideoPlayerActivityListener(this));
        // Any player PlayerManager still holds is released before a new one is taken.
        PlayerManager.release();
        // Playback starts at position 0; if the "video_url" extra is missing, null is passed on.
        player.loadAndPlay(PlayerManager.getPlayer(), getIntent().getStringExtra("video_url"), 0, false);
    }

    @Override
    protected void onDestroy() {
        // The shared player is released when this screen goes away.
        PlayerManager.release();
        super.onDestroy();
    }
}
