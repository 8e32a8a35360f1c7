package com.mx.talbetia.sdk.videorecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mx.branenix.R;
import com.mx.branenix.Screens;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The recorder: at least five seconds, then finish hands the joined clip to VideoActivity. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {
    @ClassRule
    public static final Screens.Server SERVER = new Screens.Server();

    @Test
    public void finishNeedsFiveSecondsThenHandsTheRecordedClipToVideoActivity() throws Exception {
        // Started as VideoRecordDialogListener starts it from the records' 晒单.
        VideoNewActivity recorder = (VideoNewActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(),
                VideoNewActivity.class).putExtra("cid", "1").putExtra("bid", "1").putExtra("token", "t"));
        recorder.finishButton.performClick();
        assertEquals(recorder.getString(R.string.must_least_five), ShadowToast.getTextOfLatestToast());

        View start = recorder.findViewById(R.id.video_new_img_start);
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Screens.runUntil(() -> false, Duration.ofSeconds(6));
        start.dispatchTouchEvent(MotionEvent.obtain(0, 6000, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(1, recorder.segments.size());
        // The camera writes the segment; Robolectric's recorder writes nothing, so the test does.
        File segment = new File(recorder.segments.get(0).getPath());
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        Files.write(segment.toPath(), clip);

        recorder.finishButton.performClick();
        Intent next = shadowOf(recorder).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(clip, Files.readAllBytes(new File(next.getStringExtra("path")).toPath()));
        assertTrue(!segment.exists() && recorder.isFinishing());
        VideoActivity video = (VideoActivity) Screens.launch(next);
        assertEquals(next.getStringExtra("path"), video.videoPath);
    }
}
