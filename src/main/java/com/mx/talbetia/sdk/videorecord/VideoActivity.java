/*
 * Screen for sending a recorded video with optional text. It takes the file path from the
 * launching intent's "path" extra and plays it in a VideoView. At creation it asks for OSS storage
 * settings through an OssPrivateDataTask whose result goes to OssConfigCallback. Clicks, playback
 * events and the send outcome are handed to separate listener and handler classes, each built with
 * this activity so they can reach its fields. sendVideo picks the route: with a file path it shows
 * a progress dialog and uploads on a background thread; with text only it posts message 1 to the
 * handler. Back asks for confirmation in a dialog instead of closing at once.
 */
package com.mx.talbetia.sdk.videorecord;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import app.config.AppConstants;
import app.task.TaskListener;
import app.task3.OssPrivateDataTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.activity.BaseActivity;
import com.mx.talbetia.lord.ui.view.MessageDialog;
import com.mx.branenix.R;

import java.util.HashMap;

public class VideoActivity extends BaseActivity {
    private TextView cancelButton;
    private TextView sendButton;
    private TextView videoButton;
    private ImageView thumbnailView;
    VideoView videoView;
    String videoPath;

    EditText contentEdit;
    String uploadPath;
    com.alibaba.sdk.android.oss.OSS ossClient;

    String accessKeyId = "";
    String accessKeySecret = "";
    String bucket = "";
    String endpoint = "";
    String objectKey = "";

    /**
     * Set false when a text-only send is posted, and true again when there is neither a path nor
     * text to send.
     */
    boolean canSend = true;
    /** Cleared while an upload runs, so a second send tap does nothing. */
    boolean canSubmit = true;
    String content = "";
    String videoPicUrl = "";

    boolean uploadFinished;
    /**
     * Set by sendVideo when a send starts; null until then.
     */
    ProgressDialog progressDialog = null;
    String videoUrl = "";

    /**
     * 创建视频缩略图
     */
    final Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
        // createVideoThumbnail grabs a frame of the given kind. extractThumbnail then centre-crops
        // it to width by height and recycles the full-size frame when it differs from the result,
        // so only the returned bitmap is usable.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;

    }

    protected void initViews() {
        cancelButton = (TextView) this.findViewById(R.id.cancel);
        sendButton = (TextView) this.findViewById(R.id.selectimg_send);
        contentEdit = (EditText) this.findViewById(R.id.edittext);

        thumbnailView = (ImageView) this
                .findViewById(R.id.video_new_img_video);
        videoView = (VideoView) this.findViewById(R.id.videoView);
        videoButton = (TextView) this.findViewById(R.id.btn_video);

        // Each listener receives the activity so it can reach its fields and methods.
        cancelButton.setOnClickListener(new ScaleClickListener(this));

        videoButton.setOnClickListener(new PlayVideoClickListener(this));

        // The thumbnail starts hidden even though a click listener is attached to it.
        thumbnailView.setVisibility(View.GONE);
        thumbnailView.setOnClickListener(new NoOpClickListener(this));

        sendButton.setOnClickListener(new SubmitClickListener(this));
    }

    public void sendVideo(String str, final String path) {
        // A null or empty path means there is no video file, so only the text can go out.
        if (path == null || path.equals("")) {
            // str must not be null here; empty text with no path sends nothing and only re-enables
            // canSend.
            if (!(str.equals(""))
                    && (str.length() != 0)) {
                progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.being_sent), true);
                canSend = false;

                // The text-only send is handed to the handler as message code 1 rather than done
                // here.
                Message message1 = new Message();
                message1.what = 1;
                handler.sendMessage(message1);
            } else {
                canSend = true;
            }
        } else {
            progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.being_sent), true);
            // The upload runs off the UI thread with the activity and path; canSend is not changed
            // on this branch.
            new Thread(new UploadRunnable(VideoActivity.this, path)).start();
        }
    }

    /**
     * 播放视频
     */
    protected void startPlayback() {
        // Listeners are set before setVideoPath so they are in place when preparation starts.
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById lookups depend on it.
        setContentView(R.layout.the_video_recording);
        requestOssInfo();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without extras, videoPath keeps its earlier value, which is null on the first start.
        if (getIntent().getExtras() != null) {
            videoPath = getIntent().getExtras().getString("path");
        }
        // Playback is set up on every onStart, so returning to the screen loads the video again.
        startPlayback();
    }

    public void requestOssInfo() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mid", AppConstants.mid);

        // Request body is a JSON object with request "OSS" and a param object holding mid.
        HashMap<String, Object> members = new HashMap<String, Object>();
        members.put("request", "OSS");
        members.put("param", map);
        String resultString = JsonUtil.toJson(members);
        Log.i("resultString", "resultString OSS== " + members);
        OssPrivateDataTask privateDataTask = new OssPrivateDataTask("", null,
                null, resultString);

        // The callback is built with both the activity and the task it listens to.
        privateDataTask
                .execute(new TaskListener[]{new OssConfigCallback(this, privateDataTask)});
    }

    /**
     * 弹出退出对话框
     */
    public void showExitDialog() {
        // The positive button runs ExitConfirmListener and the negative one DismissDialogListener;
        // both get the activity.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.the_exit_edit));
        builder.setPositiveButton(getResources().getString(R.string.the_out),
                new ExitConfirmListener(this));

        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DismissDialogListener(this));

        builder.create().show();
    }

    /**
     * Built at field initialisation, before onCreate, so it already exists when sendVideo posts to
     * it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new SubmitResultHandler(this);

    /**
     * 按返回键弹出退出对话框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        // Only back is consumed here; other keys go to the default handling. Back opens the exit
        // dialog instead of finishing the activity.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created with the activity at construction; startPlayback attaches them to the VideoView each
     * time it runs.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayerPreparedListener(this);
    private MediaPlayer.OnCompletionListener completionListener = new LoopPlaybackListener(this);
}
