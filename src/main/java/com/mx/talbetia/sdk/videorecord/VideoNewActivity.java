/*
 * Records a short video in segments. startRecord and stopRecord bracket each segment while a
 * RecordTimer measures it and widens its bar on the progress line. Each written segment becomes a
 * VideoRecordItem in segments; endSegment drops one the recorder could not write, along with its
 * bars and, when counted, its time. The MediaRecorder exists only while a segment is recording, so
 * a non-null recorder means recording is in progress. mergeVideos joins the segment files with
 * MediaMuxer, shifting each file's timestamps past the previous one, and handleMergedVideo has the
 * media scanner index the result.
 */
package com.mx.talbetia.sdk.videorecord;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mx.talbetia.lord.ui.activity.BaseActivity;
import com.mx.talbetia.lord.ui.view.MessageDialog;
import com.mx.branenix.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒单 video: hold the button to record a segment (5 to 30 s in all), undo the last one, flash,
 * camera switch and tap to focus; finish joins the segments and hands the file to VideoActivity.
 */
public class VideoNewActivity extends BaseActivity implements SurfaceHolder.Callback {

    static final long MAX_DURATION = 30000;

    /**
     * Written segments in recording order; their files are the input of mergeVideos.
     */
    List<VideoRecordItem> segments = new ArrayList<VideoRecordItem>();
    /**
     * Recorded milliseconds; when a counted segment is dropped, endSegment subtracts its time and
     * recomputes canFinish.
     */
    long totalDuration;
    long segmentDuration;
    /**
     * Compared with a 5000 ms minimum whenever endSegment lowers totalDuration.
     */
    boolean canFinish;
    boolean deleteSelected;
    int deleteClickCount;
    LinearLayout progressContainer;
    View deleteButton;
    View finishButton;
    View emptyTipView;
    View recordHintView;
    ImageView flashButton;
    final Handler handler = new Handler();
    final Runnable blinkRunnable = new BlinkRunnable(this);
    /** 1 is the back camera, 0 the front one, which has no torch. */
    int cameraPosition = 1;
    Camera camera;
    Camera.Parameters cameraParameters;
    String outputPath;
    String videoDir;
    RecordTimer recordTimer;
    private SurfaceHolder surfaceHolder;
    private MediaRecorder recorder;
    private String segmentPath;
    private long segmentStart;
    private ImageView segmentBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_new);
        SessionInfo.set(getIntent());
        // Uses app-specific external storage when it is available, otherwise internal storage, for
        // segment files.
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        videoDir = dir.getAbsolutePath() + "/";
        progressContainer = (LinearLayout) findViewById(R.id.video_new_seekbar);
        deleteButton = findViewById(R.id.video_new_img_delete);
        finishButton = findViewById(R.id.video_new_img_enter);
        emptyTipView = findViewById(R.id.video_new_img_time_atlast);
        recordHintView = findViewById(R.id.video_new_img_time_start);
        flashButton = (ImageView) findViewById(R.id.video_new_img_flashlight);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.video_new_surfaceview);
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnClickListener(new FocusClickListener(this));
        findViewById(R.id.video_new_img_start).setOnTouchListener(new RecordTouchListener(this));
        deleteButton.setOnClickListener(new DeleteToggleClickListener(this));
        finishButton.setOnClickListener(new FinishRecordClickListener(this));
        flashButton.setOnClickListener(new FlashToggleClickListener(this));
        findViewById(R.id.video_new_img_right).setOnClickListener(new SwitchCameraClickListener(this));
        findViewById(R.id.video_new_img_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.video_new_img_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoNewActivity.this, VideoNewSelectActivity.class));
            }
        });
        deleteButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.GONE);
        recordHintView.setVisibility(View.GONE);
        openCamera();
    }

    private void openCamera() {
        try {
            // Starts from camera 0 and keeps the last camera whose facing matches cameraPosition;
            // if none matches, camera 0 is opened.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if ((info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) == (cameraPosition == 1)) {
                    id = i;
                }
            }
            camera = Camera.open(id);
            cameraParameters = camera.getParameters();
            // Turns the preview 90 degrees for the portrait screen.
            camera.setDisplayOrientation(90);
            // Before surfaceCreated there is no holder; surfaceCreated starts the preview in that
            // case.
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (Exception e) {
            // A null camera makes startRecord refuse to record until a later open succeeds.
            camera = null;
            cameraParameters = null;
            Toast.makeText(this, getResources().getString(R.string.video_recording_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    void switchCamera() {
        // No switch while a segment is recording, because the recorder holds the unlocked camera.
        if (recorder != null) {
            return;
        }
        releaseCamera();
        cameraPosition = 1 - cameraPosition;
        // The flash icon is reset to off for the newly opened camera.
        flashButton.setImageResource(R.drawable.img_video_new_flashlight_close);
        openCamera();
    }

    void startRecord() {
        segmentDuration = 0;
        // With no camera, or with 30 s already used, the timer is cancelled and any bar and gap
        // onRecordStart added for this segment are removed.
        if (camera == null || totalDuration >= MAX_DURATION) {
            recordTimer.cancel();
            dropLastBars();
            return;
        }
        // Milliseconds in the file name keep each segment file distinct.
        segmentPath = videoDir + "segment_" + System.currentTimeMillis() + ".mp4";
        try {
            // MediaRecorder can use the camera only after it is unlocked; endSegment and
            // handleRecorderError lock it again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setOnErrorListener(new RecorderErrorListener(this));
            recorder.setOnInfoListener(new NoOpInfoListener(this));
            // MediaRecorder requires sources, then output format, then encoders and sizes, all
            // before prepare; calling them in another order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(640, 480);
            recorder.setVideoEncodingBitRate(1000000);
            // The rotation tag for playback is 90 for the back camera and 270 for the front one.
            recorder.setOrientationHint(cameraPosition == 1 ? 90 : 270);
            recorder.setOutputFile(segmentPath);
            if (surfaceHolder != null) {
                recorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            recorder.prepare();
            recorder.start();
            // Uptime when recording actually began; it becomes the segment's timestamp.
            segmentStart = SystemClock.uptimeMillis();
        } catch (Exception e) {
            handleRecorderError();
        }
    }

    /**
     * Ends the segment being recorded (its time already counted) and keeps it; one too short to
     * be written is dropped with its bars and its time.
     */
    void stopRecord() {
        endSegment(true);
    }

    private void endSegment(boolean counted) {
        // There is nothing to end when no segment is recording, for example after an error already
        // released the recorder.
        if (recorder == null) {
            return;
        }
        boolean written = true;
        try {
            // stop throws when the recorder wrote no usable data, as with a very short press; that
            // case counts as an unwritten segment.
            recorder.stop();
        } catch (RuntimeException e) {
            written = false;
        }
        recorder.release();
        recorder = null;
        // Locked again so the app regains the camera for preview and the next segment.
        camera.lock();
        if (written) {
            VideoRecordItem item = new VideoRecordItem();
            item.setPath(segmentPath);
            item.setTimestamp(segmentStart);
            item.setDuration(segmentDuration);
            segments.add(item);
            // Clearing the reference makes the bar permanent, since dropLastBars removes bars only
            // while segmentBar is set.
            segmentBar = null;
        } else {
            new File(segmentPath).delete();
            dropLastBars();
            // Only counted segments give their time back. For example, 12000 ms total with a
            // dropped 400 ms segment leaves 11600, and canFinish stays true; the timer's finish
            // passes false.
            if (counted) {
                totalDuration -= segmentDuration;
                canFinish = totalDuration >= 5000;
            }
            segmentDuration = 0;
        }
    }

    /**
     * A failed recorder: the segment is dropped and the user is told.
     */
    void handleRecorderError() {
        if (recorder != null) {
            // reset before release returns the recorder to its idle state, whichever step failed.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        // The failed segment contributes no time.
        segmentDuration = 0;
        dropLastBars();
        Toast.makeText(this, getResources().getString(R.string.video_recording_not_supported), Toast.LENGTH_SHORT).show();
    }

    private void dropLastBars() {
        // Each segment added two children, its bar and a gap, so the last two are removed; the
        // count check requires both to be present.
        if (segmentBar != null && progressContainer.getChildCount() > 1) {
            progressContainer.removeViewAt(progressContainer.getChildCount() - 1);
            progressContainer.removeViewAt(progressContainer.getChildCount() - 1);
        }
        segmentBar = null;
    }

    /**
     * A new bar and its gap at the end of the progress line, and the blinking record hint.
     */
    void onRecordStart() {
        segmentBar = new ImageView(this);
        segmentBar.setBackgroundColor(getResources().getColor(R.color.ff1f8fe4));
        // The bar starts at width 0, and RecordTimer.onTick widens it in proportion to the elapsed
        // time.
        progressContainer.addView(segmentBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView gap = new ImageView(this);
        gap.setBackgroundColor(getResources().getColor(R.color.white));
        // A fixed 2 px white gap separates this bar from the next segment's.
        progressContainer.addView(gap, new LinearLayout.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(blinkRunnable);
    }

    void onRecordStop() {
        // Removing the posted runnable stops the blinking before the hint is hidden.
        handler.removeCallbacks(blinkRunnable);
        recordHintView.setVisibility(View.GONE);
    }

    /**
     * Joins the segments in order into one mp4 at out (a single segment is copied).
     */
    void mergeVideos(String[] paths, String out) throws IOException {
        // One segment needs no remuxing, so its bytes are copied unchanged.
        if (paths.length == 1) {
            InputStream in = new FileInputStream(paths[0]);
            OutputStream os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            in.close();
            os.close();
            return;
        }
        MediaMuxer muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Each sample is read into this 1 MiB buffer and written out before the next read, so one
        // buffer serves every file.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int[] tracks = null;
        long offset = 0;
        for (String path : paths) {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(path);
            // The first file's tracks define the output, because MediaMuxer accepts addTrack only
            // before start; later files reuse these indexes.
            if (tracks == null) {
                tracks = new int[extractor.getTrackCount()];
                for (int i = 0; i < tracks.length; i++) {
                    tracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
                }
                muxer.start();
            }
            // Only as many tracks as the first file had are selected, so a later file cannot index
            // past tracks.
            for (int i = 0; i < Math.min(tracks.length, extractor.getTrackCount()); i++) {
                extractor.selectTrack(i);
            }
            long last = offset;
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                info.offset = 0;
                // Adding offset places this file after the earlier ones: if the first file's
                // latest sample is at 4,966,000 µs, the second file starts at 4,999,000 µs.
                info.presentationTimeUs = offset + extractor.getSampleTime();
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                last = Math.max(last, info.presentationTimeUs);
                extractor.advance();
            }
            extractor.release();
            // The next file begins 33000 µs after the latest sample written from this one.
            offset = last + 33000;
        }
        muxer.stop();
        muxer.release();
    }

    /**
     * Makes the joined video known to the gallery, so the video list shows it too.
     */
    void handleMergedVideo(String path) {
        // With null types and no callback, the scanner infers the type from the file and no result
        // is awaited.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }

    void showExitDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.abandon_video));
        builder.setPositiveButton(getResources().getString(R.string.the_out), new DeleteAndExitListener(this));
        builder.setNegativeButton(getResources().getString(R.string.order_dialog_btn2), new ConfirmExitListener(this));
        builder.create().show();
    }

    /**
     * Called from onDestroy; the timer and the blink stop before the recorder and the camera are
     * freed.
     */
    void releaseResources() {
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        handler.removeCallbacks(blinkRunnable);
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        releaseCamera();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the back view's click listener, so both paths behave the same.
        findViewById(R.id.video_new_img_back).performClick();
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so openCamera and startRecord can attach to the surface later.
        surfaceHolder = holder;
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a camera opened afterwards waits for surfaceCreated instead of using a
        // destroyed surface.
        surfaceHolder = null;
    }

    /**
     * Counts the time left to 30 s: each tick sets the segment's length and its bar; at the end
     * the segment is stopped.
     */
    class RecordTimer extends CountDownTimer {
        /**
         * The full countdown length, from which onTick derives the elapsed time.
         */
        private final long limit;

        RecordTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            limit = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed time of this segment: with a limit of 30000 and 21500 left, it is 8500 ms.
            segmentDuration = limit - millisUntilFinished;
            if (segmentBar != null) {
                // The bar's width is the segment's share of 30 s across the container: 8500 ms on
                // a 720 px line gives 204 px.
                segmentBar.getLayoutParams().width = (int) (progressContainer.getWidth() * segmentDuration / MAX_DURATION);
                segmentBar.requestLayout();
            }
        }

        @Override
        public void onFinish() {
            // At the end, the segment is taken to have run the full countdown; endSegment(false)
            // keeps it, or drops it without changing totalDuration if it was not written.
            segmentDuration = limit;
            endSegment(false);
            onRecordStop();
        }
    }
}
