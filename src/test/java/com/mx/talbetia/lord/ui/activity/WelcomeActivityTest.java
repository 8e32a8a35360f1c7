/*
 * Runs the app's start in Robolectric against the shared stub server. The welcome screen loads its
 * notices and then finishes into the shop home, whose five tabs each show server data. Other cases
 * cover back during the welcome count, an update dialog that holds the count, and a stopped server
 * that still lets the start go on. AsyncTasks are forced to run inline so that server calls finish
 * within the polling windows.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import app.config.AppConstants;

import com.mx.branenix.R;
import com.mx.branenix.Screens;
import com.mx.talbetia.lord.common.util.PasswordUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The start: the welcome screen, then the shop home with its five tabs, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @ClassRule
    public static final Screens.Server SERVER = new Screens.Server();

    @Test
    public void welcomeShowsTheServersNamesThenTheShopHomeShowsEachTabWithItsData() {
        // Robolectric's paused AsyncTask shadow then runs each task on the calling thread, so
        // loads finish while runUntil is polling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Saved credentials let the start log in; the phone number reappears as the expected text
        // of the last tab, shown[4].
        PreferenceUtil.getInstance().getEditor().putString("phone_account", "13800000000")
                .putString("pwd_account", PasswordUtil.encrypt("123456")).commit();
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mx.branenix");
        WelcomeActivity welcome = (WelcomeActivity) Screens.launch(start);

        assertTrue(Screens.runUntil(() -> welcome.noticeView.getAdapter() != null, Duration.ofSeconds(2)));
        assertEquals("时尚服饰", welcome.noticeView.getAdapter().getItem(0));
        // The welcome count ends by finishing the activity, so the handoff is detected by polling
        // isFinishing for up to 5 seconds rather than by a fixed wait.
        assertTrue(Screens.runUntil(() -> welcome.isFinishing(), Duration.ofSeconds(5)));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("welcome", next.getStringExtra("from"));

        HomeShopActivity home = (HomeShopActivity) Screens.launch(next);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        String[] shown = {"碎花连衣裙", "服饰鞋包", "数码之家", "坚果礼盒", "13800000000"};
        int[] titles = {R.id.home_page_title, R.id.category_title, R.id.brand_title,
                R.id.shopping_cart_title, R.id.myCenter_title};
        // Walks the tabs from last to first, so tab 0 is checked only after the pager has been
        // moved off it. Each tab's fragment view must contain its expected text, for example tab 3
        // must show "坚果礼盒".
        for (int i = 4; i >= 0; i--) {
            home.findViewById(titles[i]).performClick();
            int tab = i;
            assertTrue("tab " + i, Screens.runUntil(() -> pager.getCurrentItem() == tab
                    && Screens.texts(tabs.getItem(tab).getView()).contains(shown[tab]), Duration.ofSeconds(3)));
        }
        // Here the page is changed on the pager itself, not by a title click, so the asserted
        // title colour shows that the highlight follows page changes.
        pager.setCurrentItem(2);
        // A condition that never holds is used only to let the 200 ms pass.
        Screens.runUntil(() -> false, Duration.ofMillis(200));
        assertEquals(0xff66d5de, ((TextView) home.findViewById(R.id.brand_title)).getCurrentTextColor());

        // A single back press must only show the again-to-exit toast and leave the home open.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(home.getString(R.string.again_to_exit)));
        assertTrue(!home.isFinishing());
    }

    @Test
    public void backDuringTheCountLeavesWithoutOpeningTheShopHome() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mx.branenix")).setup();
        welcome.get().onBackPressed();
        // The activity is torn down before the count would end, and the 5-second wait covers that
        // count. No next activity proves that the pending switch was dropped.
        welcome.pause().stop().destroy();
        Screens.runUntil(() -> false, Duration.ofSeconds(5));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdateAndTheCountWaits() {
        // deviceKey is a static field and is restored in finally, so a failed assertion cannot
        // leak the changed value into later tests in the same JVM.
        AppConstants.deviceKey = "0";
        try {
            WelcomeActivity welcome = (WelcomeActivity) Screens.launch(RuntimeEnvironment.getApplication()
                    .getPackageManager().getLaunchIntentForPackage("com.mx.branenix"));
            assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(3)));
            // After the dialog appears, 4 more seconds pass and the welcome screen must still be
            // open, showing that the count waits on the dialog.
            Screens.runUntil(() -> false, Duration.ofSeconds(4));
            assertTrue(!welcome.isFinishing());
        } finally {
            AppConstants.deviceKey = "1";
        }
    }

    @Test
    public void withTheServerStoppedTheNetworkFailureMessageShowsAndTheStartGoesOn() throws Exception {
        // The server is restarted in finally, so later tests that share the class rule see it
        // running again.
        SERVER.server.stop();
        try {
            WelcomeActivity welcome = (WelcomeActivity) Screens.launch(RuntimeEnvironment.getApplication()
                    .getPackageManager().getLaunchIntentForPackage("com.mx.branenix"));
            String failure = welcome.getString(R.string.toast_reminder_colourful3);
            // The failure toast must appear within 2 seconds, and the start must still reach the
            // shop home.
            assertTrue(Screens.runUntil(() -> failure.equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(2)));
            assertTrue(Screens.runUntil(() -> welcome.isFinishing(), Duration.ofSeconds(5)));
            HomeShopActivity home = (HomeShopActivity) Screens.launch(shadowOf(welcome).getNextStartedActivity());
            Screens.runUntil(() -> false, Duration.ofSeconds(2));
            assertTrue(!home.isFinishing() && Screens.texts(home).contains(home.getString(R.string.shopping_cart)));
        } finally {
            SERVER.restart();
        }
    }
}
