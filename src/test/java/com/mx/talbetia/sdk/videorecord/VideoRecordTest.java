/*
 * Tests the video recorder, reached from a won record's share action through PanicBuyingTest's
 * helpers. record holds the start button for a given time and then writes fixed bytes into the
 * single segment, because the shadowed camera produces none. The finish path hands the clip to
 * VideoActivity, whose send succeeds against the stub server and fails against a closed port. The
 * exit dialog either keeps or deletes the segment.
 */
package com.mx.talbetia.sdk.videorecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.config.AppState;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.mx.branenix.R;
import com.mx.branenix.Screens;
import com.mx.talbetia.lord.ui.activity.PanicBuyingTest;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The recorder, reached from a won record's 晒单: finish after five seconds, and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {
    @ClassRule
    public static final Screens.Server SERVER = new Screens.Server();
    /**
     * These are fixed bytes written into each segment, so the file handed to VideoActivity can be
     * compared byte for byte.
     */
    private static final byte[] CLIP = {0, 0, 0, 24, 'f', 't', 'y', 'p'};

    @Before
    public void freshData() throws Exception {
        // Runs before every test: the server is restarted and mallService is cleared, so no data
        // or service object from an earlier test carries over.
        SERVER.restart();
        AppState.mallService = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static VideoNewActivity recorder() {
        return (VideoNewActivity) PanicBuyingTest.sunPost(PanicBuyingTest.home(), DialogInterface.BUTTON_NEGATIVE).get();
    }

    /** Holds the record button for the seconds given; the camera writes the segment, Robolectric's recorder writes nothing, so the test does. */
    private static File record(VideoNewActivity recorder, int seconds) throws Exception {
        View start = recorder.findViewById(R.id.video_new_img_start);
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Screens.runUntil(() -> false, Duration.ofSeconds(seconds));
        // The up event's time is seconds × 1000, so 6 gives 6000 ms. Exactly one segment is
        // asserted, so each call expects a recorder with no segments yet.
        start.dispatchTouchEvent(MotionEvent.obtain(0, seconds * 1000L, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(1, recorder.segments.size());
        File segment = new File(recorder.segments.get(0).getPath());
        Files.write(segment.toPath(), CLIP);
        return segment;
    }

    @Test
    public void finishNeedsFiveSecondsThenHandsTheRecordedClipToVideoActivity() throws Exception {
        VideoNewActivity recorder = recorder();
        View finish = recorder.findViewById(R.id.video_new_img_enter);
        // Finishing with nothing recorded must show the five-second minimum toast.
        finish.performClick();
        assertEquals(recorder.getString(R.string.must_least_five), ShadowToast.getTextOfLatestToast());

        File segment = record(recorder, 6);
        finish.performClick();
        Intent next = shadowOf(recorder).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(CLIP, Files.readAllBytes(new File(next.getStringExtra("path")).toPath()));
        // The path handed on holds the clip's bytes while the segment itself is gone, so finishing
        // moves the data into a new file.
        assertTrue(!segment.exists() && recorder.isFinishing());
        VideoActivity video = (VideoActivity) Screens.launch(next);
        assertEquals(next.getStringExtra("path"), video.videoPath);
        video.findViewById(R.id.selectimg_send).performClick();
        assertTrue(Screens.runUntil(() -> video.isFinishing(), Duration.ofSeconds(10)));
        assertEquals(video.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClipWhoseUploadFailsIsReportedAsNotSent() throws Exception {
        VideoNewActivity recorder = recorder();
        record(recorder, 6);
        recorder.findViewById(R.id.video_new_img_enter).performClick();
        VideoActivity video = (VideoActivity) Screens.launch(shadowOf(recorder).getNextStartedActivity());
        int closed;
        // Port 0 asks for a free port. Closing the socket leaves nothing listening there, so the
        // OSS upload cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        video.ossClient = new OSSClient(video, "http://127.0.0.1:" + closed, new OSSPlainTextAKSKCredentialProvider("local", "local"));
        ((EditText) video.findViewById(R.id.edittext)).setText("好看");
        video.findViewById(R.id.selectimg_send).performClick();
        // The 20-second limit leaves room for the failed connection before the activity finishes
        // with the failure toast.
        assertTrue(Screens.runUntil(() -> video.isFinishing(), Duration.ofSeconds(20)));
        assertEquals(video.getString(R.string.send_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExitDialogsLeaveKeepsTheRecordedSegmentAndQuitDeletesIt() throws Exception {
        VideoNewActivity leave = recorder();
        File kept = record(leave, 1);
        leave.findViewById(R.id.video_new_img_back).performClick();
        assertEquals(List.of("放弃已录制的视频吗？", "退出", "离开"),
                Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The negative button leaves the recorder but keeps the segment file.
        PanicBuyingTest.press(R.id.negativeButton);
        assertTrue(leave.isFinishing() && kept.exists());

        // 晒单 again starts the recorder with the same intent.
        VideoNewActivity quit = (VideoNewActivity) Screens.launch(leave.getIntent());
        File deleted = record(quit, 1);
        quit.findViewById(R.id.video_new_img_back).performClick();
        // The positive button quits and deletes the segment.
        PanicBuyingTest.press(R.id.positiveButton);
        assertTrue(quit.isFinishing() && !deleted.exists());
    }
}
