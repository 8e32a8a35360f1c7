/*
 * Plays a stream on its SurfaceView with a MediaPlayer the caller hands in. loadAndPlay resets the
 * player and prepares it asynchronously; onPrepared seeks to the start position and starts
 * playback. The surface may appear before or after that call, so the holder is kept and the
 * display is attached by whichever of loadAndPlay or surfaceCreated comes second, and detached
 * when the surface goes. Clicks on the close and switch buttons, and the end of play, are passed
 * to the listener when one is set.
 */
package com.mx.talbetia.lord.ui.view.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.mx.branenix.R;

/**
 * A video view: plays a url in a MediaPlayer on its surface, with a close button and a
 * full-screen switch that it reports to its VideoPlayerListener, as it reports the end of play.
 */
public class VideoSuperPlayer extends RelativeLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {

    public interface VideoPlayerListener {
        void onClose();

        void onOrientationChanged();

        void onComplete();
    }

    private SurfaceView surfaceView;
    private View closeButton;
    private View switchButton;
    private MediaPlayer player;
    private SurfaceHolder holder;
    private int startPosition;
    private VideoPlayerListener listener;

    public VideoSuperPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.super_video_view, this, true);
        surfaceView = (SurfaceView) findViewById(R.id.video_view);
        closeButton = findViewById(R.id.closeImageView);
        switchButton = findViewById(R.id.expand);
        surfaceView.getHolder().addCallback(this);
        closeButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }

    public void setVideoPlayCallback(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Plays url in player from position (ms); loop repeats it instead of reporting the end.
     */
    public void loadAndPlay(MediaPlayer player, String url, int position, boolean loop) {
        this.player = player;
        this.startPosition = position;
        try {
            // Reset returns the player to idle, the only state in which it accepts a new data
            // source, whatever it played before.
            player.reset();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setLooping(loop);
            player.setDataSource(url);
            // Without a surface yet, surfaceCreated attaches the display later.
            if (holder != null) {
                player.setDisplay(holder);
            }
            player.prepareAsync();
        } catch (Exception e) {
            // Appending an empty string keeps a null message from reaching Log.d. Failures are
            // only logged, so nothing plays and the listener is not told.
            Log.d("VideoSuperPlayer", e.getMessage() + "");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A position of 0 or less plays from the start.
        if (startPosition > 0) {
            mp.seekTo(startPosition);
        }
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == closeButton) {
            listener.onClose();
        } else {
            listener.onOrientationChanged();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        try {
            if (player != null) {
                player.setDisplay(surfaceHolder);
            }
        } catch (Exception e) {
            Log.d("VideoSuperPlayer", e.getMessage() + "");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so a later loadAndPlay does not hand the player a surface that no longer exists.
        holder = null;
        try {
            if (player != null) {
                player.setDisplay(null);
            }
        } catch (Exception e) {
            Log.d("VideoSuperPlayer", e.getMessage() + "");
        }
    }
}
