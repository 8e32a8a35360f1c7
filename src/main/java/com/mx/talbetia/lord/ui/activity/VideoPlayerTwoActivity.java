package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;

import com.mx.talbetia.lord.ui.view.videoview.PlayerManager;
import com.mx.talbetia.lord.ui.view.videoview.VideoSuperPlayer;
import com.mx.branenix.R;

/**
 * Plays the recorded video ("video_url", a local path) full screen; closes when it ends, on close,
 * or on the screen switch.
 */
public class VideoPlayerTwoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike VideoPlayerActivity, this screen does not fix the orientation.
        setContentView(R.layout.video_player_layout);
        VideoSuperPlayer player = (VideoSuperPlayer) findViewById(R.id.video);
        player.setVideoPlayCallback(new VideoPlayerTwoActivityListener(this));
        // Any player PlayerManager still holds is released before a new one is taken.
        PlayerManager.release();
        player.loadAndPlay(PlayerManager.getPlayer(), getIntent().getStringExtra("video_url"), 0, false);
    }

    @Override
    protected void onDestroy() {
        // The shared player is released when this screen goes away.
        PlayerManager.release();
        super.onDestroy();
    }
}
