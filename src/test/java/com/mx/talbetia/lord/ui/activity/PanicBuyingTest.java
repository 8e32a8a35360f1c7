package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.branenix.R;
import com.mx.branenix.Screens;
import com.mx.talbetia.lord.common.util.PreferenceUtil;

import app.config.AppState;

import java.time.Duration;
import java.util.List;

import mallserver.MallServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Panic buying, its records, the winners' posts, recharge and video, driven from the shop home against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class PanicBuyingTest {
    private static MallServer server;
    private static ActivityController<HomeShopActivity> homeScreen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MallServer.start(0);
        System.setProperty("mall.server", server.baseUrl());
    }

    /** Each test starts from the seed data. */
    @Before
    public void freshData() throws Exception {
        server.stop();
        server = MallServer.start(server.port());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("mall.server");
    }

    @Test
    public void buyingSharesByBalanceLowersTheBalanceAndTheRecordsShowTheNumbers() {
        HomeShopActivity home = home();
        Activity panic = next(home, tab(home, 0).findViewById(R.id.oneyuan));
        Activity order = order(panic, "充电宝", "7", R.id.rightoff_involved_in);
        order.findViewById(R.id.radioGroupButton2).performClick();
        order.findViewById(R.id.goods_add).performClick();
        order.findViewById(R.id.goods_add).performClick();
        submit(order);
        assertEquals(order.getString(R.string.order_submitted_successfully), ShadowToast.getTextOfLatestToast());
        homeScreen.pause().resume();
        View center = tab(home, 4);
        assertTrue(Screens.runUntil(() -> Screens.texts(center).contains("47.00"), Duration.ofSeconds(5)));
        Activity records = next(home, center.findViewById(R.id.my_indiana_records));
        records.findViewById(R.id.the_hasin_lay).performClick();
        assertTrue(Screens.runUntil(() -> Screens.texts(records).contains("充电宝"), Duration.ofSeconds(5)));
        List<String> shown = Screens.texts(records);
        assertEquals("5", shown.get(shown.indexOf("我的号码：") + 1));
        assertTrue(shown.contains("6人次已参与"));
    }

    @Test
    public void alipayUnpaidMoreThanTheBalanceAndMoreThanRemainAreRefused() {
        HomeShopActivity home = home();
        Activity panic = next(home, tab(home, 0).findViewById(R.id.oneyuan));
        Activity alipay = order(panic, "充电宝", "7", R.id.rightoff_involved_in);
        alipay.findViewById(R.id.radioGroupButton0).performClick();
        submit(alipay);
        assertEquals(alipay.getString(R.string.payment_failure), ShadowToast.getTextOfLatestToast());

        Activity phone = order(panic, "智能手机", "20", R.id.rightoff_involved_in_2);
        phone.findViewById(R.id.radioGroupButton2).performClick();
        phone.findViewById(R.id.the_packet_tail).performClick();
        phone.findViewById(R.id.submit_order).performClick();
        confirm();
        String noGold = phone.getString(R.string.havenot_gold);
        assertTrue(Screens.runUntil(() -> noGold.equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(5)));

        Activity all = order(panic, "充电宝", "7", R.id.rightoff_involved_in);
        all.findViewById(R.id.the_packet_tail).performClick();
        Activity some = order(panic, "充电宝", "7", R.id.rightoff_involved_in);
        some.findViewById(R.id.radioGroupButton2).performClick();
        submit(some);
        all.findViewById(R.id.submit_order).performClick();
        confirm();
        String noStock = all.getString(R.string.inventory_not_enough);
        assertTrue(Screens.runUntil(() -> noStock.equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(5)));
        assertTrue(!phone.isFinishing() && !all.isFinishing());
        homeScreen.pause().resume();
        View center = tab(home, 4);
        assertTrue(Screens.runUntil(() -> Screens.texts(center).contains("49.00"), Duration.ofSeconds(5)));
    }

    /** The order screen of the period named on the panic-buying list, once it shows the shares that remain. */
    static Activity order(Activity panic, String name, String remain, int button) {
        assertTrue(Screens.runUntil(() -> Screens.texts(panic).contains(name), Duration.ofSeconds(5)));
        Activity order = next(panic, near(panic.getWindow().getDecorView(), name, button));
        assertTrue(Screens.runUntil(() -> Screens.texts(order).contains(remain), Duration.ofSeconds(5)));
        return order;
    }

    /** Submits the order, confirms, and waits for the screen to close. */
    static void submit(Activity order) {
        order.findViewById(R.id.submit_order).performClick();
        confirm();
        assertTrue(Screens.runUntil(() -> order.isFinishing(), Duration.ofSeconds(5)));
    }

    /** Presses the positive button of the dialog showing. */
    static void confirm() {
        Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null, Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    static void dump(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + ": " + String.join(" | ", Screens.texts(a)));
    }

    /** The shop home as WelcomeActivity starts it, logged in with the saved demo account. */
    static HomeShopActivity home() {
        PreferenceUtil.getInstance().getEditor().putString("phone_account", "13800000000")
                .putString("pwd_account", "123456").commit();
        homeScreen = Robolectric.buildActivity(HomeShopActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeShopActivity.class).putExtra("from", "welcome")).setup();
        HomeShopActivity home = homeScreen.get();
        assertTrue(Screens.runUntil(() -> AppState.selectedPair != null && AppState.selectedPair.get("token") != null,
                Duration.ofSeconds(5)));
        return home;
    }

    /** The view of the home's tab, after a click on its title. */
    static View tab(HomeShopActivity home, int tab) {
        int[] titles = {R.id.home_page_title, R.id.category_title, R.id.brand_title,
                R.id.shopping_cart_title, R.id.myCenter_title};
        home.findViewById(titles[tab]).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        Screens.runUntil(() -> false, Duration.ofMillis(500));
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** Clicks the view and shows the screen the click started. */
    static Activity next(Activity from, View click) {
        click.performClick();
        Screens.runUntil(() -> false, Duration.ofMillis(300));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from, intent != null);
        return Screens.launch(intent);
    }

    /** The view with the id nearest the text view showing the text (in the same row or box). */
    static View near(View root, String text, int id) {
        View v = find(root, text);
        while (v.getParent() instanceof ViewGroup) {
            v = (View) v.getParent();
            if (v.findViewById(id) != null) {
                return v.findViewById(id);
            }
        }
        throw new AssertionError("no " + id + " near " + text);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
