/*
 * Robolectric tests for panic buying, driven from a signed-in shop home against a test server.
 * They cover the period lists, buying shares by balance or by Alipay, the refused cases, the
 * records and the winner's address, winners' posts with pictures or a video, recharge and the
 * movie page. The static helpers navigate by clicking a view, taking the activity's next started
 * intent and building that activity. They locate targets by finding a text and climbing to the
 * nearest ancestor that holds a given id. Media is a content provider registered under the media
 * store authority; it serves picture and video rows and can hold its queries on a latch, so a test
 * can return to a screen while that screen's load still waits. sunPost, press and home are public,
 * so other test classes can reuse them.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mx.branenix.R;
import com.mx.branenix.Screens;
import com.mx.talbetia.lord.common.util.PasswordUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.config.AppState;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Panic buying, its records, the winners' posts, recharge and video, driven from the shop home against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class PanicBuyingTest {
    /**
     * One server serves the whole class, and freshData restarts it before each test.
     */
    @ClassRule
    public static final Screens.Server SERVER = new Screens.Server();
    /**
     * Static so that back(homeScreen) can reach the home last built by home(); every call to
     * home() replaces it.
     */
    private static ActivityController<HomeShopActivity> homeScreen;

    /** Each test starts from the seed data, as a fresh start of the app (which keeps the mall service answer). */
    @Before
    public void freshData() throws Exception {
        SERVER.restart();
        // Nulls the cached mall service, so the app must fetch it again from the restarted server.
        AppState.mallService = null;
        // Runs AsyncTask work inline on the calling thread, so requests finish inside the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void panicBuyingShowsThePeriodsTheWinnersHeadlineAndTheFiveYuanZone() {
        HomeShopActivity home = home();
        Activity panic = next(home, tab(home, 0).findViewById(R.id.oneyuan));
        // The list must show the winners' headline and both seeded periods, with the power bank's
        // counts of 10 needed and 3 joined.
        assertTrue(Screens.runUntil(() -> Screens.texts(panic).containsAll(List.of("恭喜138****0000获得蓝牙耳机 第1期",
                "充电宝", "总需10人次", "3人次已参与", "智能手机")), Duration.ofSeconds(5)));
        Activity five = next(panic, panic.findViewById(R.id.five_yuan));
        assertTrue(Screens.runUntil(() -> Screens.texts(five).contains("智能手机"), Duration.ofSeconds(5)));
        // The five-yuan zone lists the phone period but not the power bank.
        assertTrue(!Screens.texts(five).contains("充电宝"));
    }

    @Test
    public void buyingSharesByBalanceLowersTheBalanceAndTheRecordsShowTheNumbers() {
        HomeShopActivity home = home();
        Activity panic = next(home, tab(home, 0).findViewById(R.id.oneyuan));
        // The remaining count of 7 is the power bank's 10 needed minus the 3 already joined.
        Activity order = order(panic, "充电宝", "7", R.id.rightoff_involved_in);
        // Picks the payment that draws on the balance, as the balance check below shows.
        order.findViewById(R.id.radioGroupButton2).performClick();
        order.findViewById(R.id.goods_add).performClick();
        // The two add clicks make three shares: the balance drops from 50.00 to 47.00 and
        // participation goes from 3 to 6.
        order.findViewById(R.id.goods_add).performClick();
        submit(order);
        assertEquals(order.getString(R.string.order_submitted_successfully), ShadowToast.getTextOfLatestToast());
        back(homeScreen);
        View center = tab(home, 4);
        assertTrue(Screens.runUntil(() -> Screens.texts(center).contains("47.00"), Duration.ofSeconds(5)));
        Activity records = next(home, center.findViewById(R.id.my_indiana_records));
        records.findViewById(R.id.the_hasin_lay).performClick();
        assertTrue(Screens.runUntil(() -> Screens.texts(records).contains("充电宝"), Duration.ofSeconds(5)));
        List<String> shown = Screens.texts(records);
        // The number is read as the text that comes right after the 我的号码： label, so this check
        // depends on the order of the screen's texts.
        assertEquals("5", shown.get(shown.indexOf("我的号码：") + 1));
        assertTrue(shown.contains("6人次已参与"));
    }

    @Test
    public void alipayUnpaidMoreThanTheBalanceAndMoreThanRemainAreRefused() {
        HomeShopActivity home = home();
        Activity panic = next(home, tab(home, 0).findViewById(R.id.oneyuan));
        Activity alipay = order(panic, "充电宝", "7", R.id.rightoff_involved_in);
        // radioGroupButton0 is Alipay; the payment is left unpaid, so the order fails with the
        // payment_failure toast.
        alipay.findViewById(R.id.radioGroupButton0).performClick();
        submit(alipay);
        assertEquals(alipay.getString(R.string.payment_failure), ShadowToast.getTextOfLatestToast());

        Activity phone = order(panic, "智能手机", "20", R.id.rightoff_involved_in_2);
        phone.findViewById(R.id.radioGroupButton2).performClick();
        // the_packet_tail takes the whole remainder of 20 shares, which by balance costs more than
        // the 50.00 there is, so it is refused with havenot_gold.
        phone.findViewById(R.id.the_packet_tail).performClick();
        phone.findViewById(R.id.submit_order).performClick();
        confirm();
        String noGold = phone.getString(R.string.havenot_gold);
        assertTrue(Screens.runUntil(() -> noGold.equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(5)));

        // Two order screens are open on the same period: all takes the whole remainder of 7, then
        // some buys one share by balance first, so when all submits fewer than 7 are left and it
        // is refused.
        Activity all = order(panic, "充电宝", "7", R.id.rightoff_involved_in);
        all.findViewById(R.id.the_packet_tail).performClick();
        Activity some = order(panic, "充电宝", "7", R.id.rightoff_involved_in);
        some.findViewById(R.id.radioGroupButton2).performClick();
        submit(some);
        all.findViewById(R.id.submit_order).performClick();
        confirm();
        String noStock = all.getString(R.string.inventory_not_enough);
        assertTrue(Screens.runUntil(() -> noStock.equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(5)));
        // Refused orders keep their screens open.
        assertTrue(!phone.isFinishing() && !all.isFinishing());
        back(homeScreen);
        View center = tab(home, 4);
        // Only some's share was charged: one share at one yuan leaves 49.00 of 50.00.
        assertTrue(Screens.runUntil(() -> Screens.texts(center).contains("49.00"), Duration.ofSeconds(5)));
    }

    @Test
    public void theRecordsShowMineAndTheAnnouncedAndTheWinnerChoosesAndSendsAnAddress() {
        HomeShopActivity home = home();
        Activity panic = next(home, tab(home, 0).findViewById(R.id.oneyuan));
        // The latest-announcement screen shows the drawn period with its masked winner,
        // participation and winning number.
        Activity announced = next(panic, panic.findViewById(R.id.latest_announcement));
        assertTrue(Screens.runUntil(() -> Screens.texts(announced).containsAll(List.of("蓝牙耳机", "138**...",
                "本期参与4人次", "10000004")), Duration.ofSeconds(5)));

        // open keeps the controller, so the records screen can be cycled by back later.
        ActivityController<? extends Activity> records = open(home, tab(home, 4).findViewById(R.id.my_indiana_records));
        assertTrue(Screens.runUntil(() -> Screens.texts(records.get()).containsAll(List.of("蓝牙耳机", "恭喜中奖",
                "填写收货地址")), Duration.ofSeconds(5)));
        ActivityController<? extends Activity> order = open(records.get(), records.get().findViewById(R.id.submit_address_title));
        // The order screen first shows the default address's name, with a leading tab in its text.
        assertTrue(Screens.runUntil(() -> Screens.texts(order.get()).contains("\t张三"), Duration.ofSeconds(5)));
        Activity addresses = next(order.get(), order.get().findViewById(R.id.edit_btn));
        assertTrue(Screens.runUntil(() -> Screens.texts(addresses).contains("李四"), Duration.ofSeconds(5)));
        // Picks the other address through the check box in its row, found with near.
        near(addresses.getWindow().getDecorView(), "李四", R.id.check_box).performClick();
        back(order);
        order.get().findViewById(R.id.submit_address).performClick();
        confirm();
        // Sending the address closes the order screen.
        assertTrue(Screens.runUntil(() -> order.get().isFinishing(), Duration.ofSeconds(5)));
        back(records);
        // Once an address is sent, the winner's record offers 查看收货地址 and 晒单 instead of 填写收货地址.
        assertTrue(Screens.runUntil(() -> Screens.texts(records.get()).containsAll(List.of("查看收货地址", "晒单")),
                Duration.ofSeconds(5)));
        records.get().findViewById(R.id.check_address).performClick();
        // The address dialog shows the chosen address line.
        assertTrue(Screens.runUntil(() -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("深圳市福田区中心路8号"), Duration.ofSeconds(2)));
    }

    @Test
    public void theWinnersPostsListAndAPostWithThreePicturesShowsThemAll() {
        HomeShopActivity home = home();
        Activity panic = next(home, tab(home, 0).findViewById(R.id.oneyuan));
        Activity suns = next(panic, panic.findViewById(R.id.the_sun));
        assertTrue(Screens.runUntil(() -> Screens.texts(suns).containsAll(List.of("139****0000", "蓝牙耳机 1",
                "第一次参加就中了，开心！")), Duration.ofSeconds(5)));

        // BUTTON_POSITIVE in the post-kind dialog gives the picture post.
        ActivityController<? extends Activity> post = sunPost(home, DialogInterface.BUTTON_POSITIVE);
        post.get().findViewById(R.id.selectimg_send).performClick();
        // Sending with no text is refused with a toast.
        assertEquals(post.get().getString(R.string.cannot_be_empty2), ShadowToast.getTextOfLatestToast());

        // Four solid-colour pictures are registered before the album opens, so its query finds
        // them.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Media.pictures("red", "blue", "green", "grey"));
        GridView grid = (GridView) post.get().findViewById(R.id.noScrollgridview);
        // The first cell of the empty post grid opens the album.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity album = started(post.get()).get();
        GridView shown = (GridView) album.findViewById(R.id.myGrid);
        // Four taps select pictures, and the fourth is refused with the toast that names the limit
        // of 3.
        for (int i = 0; i < 4; i++) {
            shown.getChildAt(i).findViewById(R.id.choosedbt).performClick();
        }
        assertEquals(String.format(album.getString(R.string.only_choose_num), 3), ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.ok_button).performClick();
        assertTrue(album.isFinishing());
        back(post);
        // Back on the post, the grid's adapter holds the three chosen pictures.
        assertEquals(3, grid.getAdapter().getCount());
        ((EditText) post.get().findViewById(R.id.edittext)).setText("三张图");
        post.get().findViewById(R.id.selectimg_send).performClick();
        // The wait is ten seconds, because the send goes on only after the pictures are uploaded.
        assertTrue(Screens.runUntil(() -> post.get().isFinishing(), Duration.ofSeconds(10)));
        assertEquals(post.get().getString(R.string.send_success), ShadowToast.getTextOfLatestToast());

        // Reopening the winners' list from panic buying shows the new post.
        Activity list = next(panic, panic.findViewById(R.id.the_sun));
        assertTrue(Screens.runUntil(() -> Screens.texts(list).contains("三张图"), Duration.ofSeconds(5)));
        for (int slot : new int[] {R.id.lay1, R.id.lay2, R.id.lay3}) {
            // All three picture slots of the new post are visible.
            assertEquals(View.VISIBLE, near(list.getWindow().getDecorView(), "三张图", slot).getVisibility());
        }
        // Tapping the third picture opens the viewer with three pages and three children in
        // viewGroup_lay.
        Activity pictures = next(list, near(list.getWindow().getDecorView(), "三张图", R.id.lay3));
        assertEquals(3, ((ViewPager) pictures.findViewById(R.id.viewpager2)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) pictures.findViewById(R.id.viewGroup_lay)).getChildCount());
    }

    @Test
    public void rechargeByAlipayUnpaidLeavesTheBalanceAndTheLogShowsItsLines() {
        HomeShopActivity home = home();
        View center = tab(home, 4);
        Activity recharge = next(home, center.findViewById(R.id.goto_recharge));
        assertTrue(Screens.runUntil(() -> Screens.texts(recharge).containsAll(List.of("充20元送2元", "充200元送40元")),
                Duration.ofSeconds(5)));
        // Chooses the 20 yuan option and Alipay; pressing negativeButton in the dialog leaves the
        // payment unpaid, and the screen closes with payment_failure.
        recharge.findViewById(R.id.text20).performClick();
        recharge.findViewById(R.id.radioGroupButton0).performClick();
        recharge.findViewById(R.id.rightoff_involved_in).performClick();
        press(R.id.negativeButton);
        assertTrue(Screens.runUntil(() -> recharge.isFinishing(), Duration.ofSeconds(5)));
        assertEquals(recharge.getString(R.string.payment_failure), ShadowToast.getTextOfLatestToast());
        back(homeScreen);
        // The balance is still 50.00 after the unpaid recharge.
        assertTrue(Screens.runUntil(() -> Screens.texts(tab(home, 4)).contains("50.00"), Duration.ofSeconds(5)));
        Activity log = next(home, center.findViewById(R.id.recharge_record));
        assertTrue(Screens.runUntil(() -> Screens.texts(log).contains("¥50.00"), Duration.ofSeconds(5)));
        // Exactly one line starts with ¥, so the unpaid recharge added no line to the log.
        assertEquals(1, Screens.texts(log).stream().filter(t -> t.startsWith("¥")).count());
    }

    @Test
    public void theMovieRowReadsLatestFilmsAndOpensThePageOfFilms() throws Exception {
        HomeShopActivity home = home();
        TextView row = (TextView) tab(home, 4).findViewById(R.id.mall_mylatest_movie);
        // The row's text starts with two tab characters.
        assertEquals("\t\t最新电影", row.getText().toString());
        Activity movie = next(home, row);
        // The WebView must have loaded the server's /page/movie, and that page is then fetched
        // directly to check two film titles.
        String url = shadowOf((WebView) movie.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(SERVER.server.baseUrl() + "/page/movie", url);
        try (InputStream page = new URL(url).openStream()) {
            String films = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(films, films.contains("星际远航") && films.contains("家的味道"));
        }
    }

    @Test
    public void aPickedVideoIsUploadedPostedListedWithItsCoverAndPlays() throws Exception {
        HomeShopActivity home = home();
        ActivityController<? extends Activity> recorder = sunPost(home, DialogInterface.BUTTON_NEGATIVE);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // A small file is written so that the clip's path exists on disk.
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The shadow retriever answers width 64, height 48 and 6000 ms for this path; the frame at
        // 3,000,000 µs is three seconds in, half of the clip.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 3000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // One video row: id 7, the clip's path, its name, 6000 ms and its real size.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media(Map.of(
                MediaStore.Video.Media._ID, 7L, MediaStore.Video.Media.DATA, clip.getPath(),
                MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4", MediaStore.Video.Media.DURATION, 6000L,
                MediaStore.Video.Media.SIZE, clip.length())));
        Activity select = next(recorder.get(), recorder.get().findViewById(R.id.video_new_img_video));
        // The 6000 ms duration shows as 时长：6秒.
        assertTrue(Screens.runUntil(() -> Screens.texts(select).contains("时长：6秒"), Duration.ofSeconds(5)));
        GridView grid = (GridView) select.findViewById(R.id.video_new_select_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Tapping the video starts the post screen for it.
        Activity video = started(select).get();
        Activity own = next(video, video.findViewById(R.id.btn_video));
        // btn_video opens a player screen whose video_url extra is the clip's path.
        assertEquals(clip.getPath(), own.getIntent().getStringExtra("video_url"));
        ((EditText) video.findViewById(R.id.edittext)).setText("一段视频");
        video.findViewById(R.id.selectimg_send).performClick();
        // The wait is ten seconds, since the send goes on only after the upload.
        assertTrue(Screens.runUntil(() -> video.isFinishing(), Duration.ofSeconds(10)));
        assertEquals(video.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
        Activity panic = next(home, tab(home, 0).findViewById(R.id.oneyuan));
        Activity list = next(panic, panic.findViewById(R.id.the_sun));
        assertTrue(Screens.runUntil(() -> Screens.texts(list).contains("一段视频"), Duration.ofSeconds(5)));
        // A memory-cache key that contains _pic.png shows the list has loaded the uploaded cover.
        assertTrue(Screens.runUntil(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
                .anyMatch(k -> k.contains("_pic.png")), Duration.ofSeconds(5)));
        View player = near(list.getWindow().getDecorView(), "一段视频", R.id.video);
        // The player stays hidden until the cover is tapped.
        assertEquals(View.GONE, player.getVisibility());
        near(list.getWindow().getDecorView(), "一段视频", R.id.video_imag).performClick();
        assertTrue(Screens.runUntil(() -> player.getVisibility() == View.VISIBLE, Duration.ofSeconds(5)));
    }

    @Test
    public void theVideoGridShowsEachVideoOnceAndATapOpensTheOneItShowsWhileItReloads() {
        ActivityController<? extends Activity> recorder = sunPost(home(), DialogInterface.BUTTON_NEGATIVE);
        // Two video rows, a.mp4 and b.mp4, with no duration column.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media(Map.of(MediaStore.Video.Media._ID, 1L,
                MediaStore.Video.Media.DATA, "a.mp4", MediaStore.Video.Media.DISPLAY_NAME, "a.mp4", MediaStore.Video.Media.SIZE, 1024L),
                Map.of(MediaStore.Video.Media._ID, 2L, MediaStore.Video.Media.DATA, "b.mp4",
                        MediaStore.Video.Media.DISPLAY_NAME, "b.mp4", MediaStore.Video.Media.SIZE, 1024L)));
        // A latch of one makes each media query wait until it is counted down.
        Media.hold = new CountDownLatch(1);
        ActivityController<? extends Activity> select = open(recorder.get(), recorder.get().findViewById(R.id.video_new_img_video));
        GridView grid = (GridView) select.get().findViewById(R.id.video_new_select_gridview);
        try {
            back(select); // shown again while its first load still runs
        } finally {
            // The finally block releases the latch even if back throws, so no query stays held.
            Media.hold.countDown();
        }
        // Exactly two children: the load on return must not add the same videos a second time.
        assertTrue(Screens.runUntil(() -> grid.getChildCount() == 2, Duration.ofSeconds(3)));
        // One more second gives a late load time to show up, after which the adapter must still
        // hold only 2.
        Screens.runUntil(() -> false, Duration.ofSeconds(1));
        assertEquals(2, grid.getAdapter().getCount());

        // Holds the queries again, so the reload started by back waits while the tap uses what the
        // grid shows now.
        Media.hold = new CountDownLatch(1);
        try {
            back(select);
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            // The second cell must open b.mp4, the video it shows, not what a pending reload would
            // put there.
            assertEquals("b.mp4", shadowOf(select.get()).getNextStartedActivity().getStringExtra("path"));
        } finally {
            Media.hold.countDown();
        }
    }

    /** The winner sends the default address, then picks a kind of post (video or pictures) from the records' 晒单. */
    public static ActivityController<? extends Activity> sunPost(HomeShopActivity home, int kind) {
        // The default address is sent first, because only then do the records offer 晒单; the
        // records are then reopened from the home tab.
        Activity records = next(home, tab(home, 4).findViewById(R.id.my_indiana_records));
        assertTrue(Screens.runUntil(() -> Screens.texts(records).contains("填写收货地址"), Duration.ofSeconds(5)));
        Activity order = next(records, records.findViewById(R.id.submit_address_title));
        assertTrue(Screens.runUntil(() -> Screens.texts(order).contains("\t张三"), Duration.ofSeconds(5)));
        order.findViewById(R.id.submit_address).performClick();
        confirm();
        Activity again = next(home, tab(home, 4).findViewById(R.id.my_indiana_records));
        assertTrue(Screens.runUntil(() -> Screens.texts(again).contains("晒单"), Duration.ofSeconds(5)));
        again.findViewById(R.id.the_sun).performClick();
        // A short wait lets the post-kind dialog show before its button is pressed.
        Screens.runUntil(() -> false, Duration.ofMillis(300));
        ShadowAlertDialog.getLatestAlertDialog().getButton(kind).performClick();
        // The screen the chosen kind started is the latest one the records started.
        return started(again);
    }

    /** The order screen of the period named on the panic-buying list, once it shows the shares that remain. */
    static Activity order(Activity panic, String name, String remain, int button) {
        // Waits for the period's name, then clicks the button found through near in that period's
        // row.
        assertTrue(Screens.runUntil(() -> Screens.texts(panic).contains(name), Duration.ofSeconds(5)));
        Activity order = next(panic, near(panic.getWindow().getDecorView(), name, button));
        // The order screen counts as ready once it shows the remaining shares.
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
        press(R.id.positiveButton);
    }

    public static void press(int button) {
        // Waits up to two seconds for any dialog, then clicks the view with this id inside it;
        // this is how the custom positiveButton and negativeButton views are pressed.
        Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null, Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** The shop home as WelcomeActivity starts it, logged in with the saved demo account. */
    public static HomeShopActivity home() {
        // Seeds the demo account with its password encrypted by PasswordUtil.
        PreferenceUtil.getInstance().getEditor().putString("phone_account", "13800000000")
                .putString("pwd_account", PasswordUtil.encrypt("123456")).commit();
        homeScreen = Robolectric.buildActivity(HomeShopActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeShopActivity.class).putExtra("from", "welcome")).setup();
        HomeShopActivity home = homeScreen.get();
        // Waits for both the login info and its token.
        assertTrue(Screens.runUntil(() -> AppState.loginInfo != null && AppState.loginInfo.get("token") != null,
                Duration.ofSeconds(5)));
        return home;
    }

    /** The view of the home's tab, after a click on its title. */
    static View tab(HomeShopActivity home, int tab) {
        // The index into titles is also the pager index: 0 is the home page and 4 is my center.
        int[] titles = {R.id.home_page_title, R.id.category_title, R.id.brand_title,
                R.id.shopping_cart_title, R.id.myCenter_title};
        home.findViewById(titles[tab]).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Gives the tab switch half a second before the fragment's view is read.
        Screens.runUntil(() -> false, Duration.ofMillis(500));
        // Returns the fragment's view, which is null until the fragment has created it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** Clicks the view and shows the screen the click started. */
    static Activity next(Activity from, View click) {
        return open(from, click).get();
    }

    static ActivityController<? extends Activity> open(Activity from, View click) {
        click.performClick();
        return started(from);
    }

    /** Shows the screen the activity started last. */
    static ActivityController<? extends Activity> started(Activity from) {
        // After a short wait, reads the given activity's own started intents, not the
        // application's as MyCenterTest.next does.
        Screens.runUntil(() -> false, Duration.ofMillis(300));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with a message naming the activity when nothing was started.
        assertTrue("no screen started from " + from, intent != null);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen is left for another and shown again. */
    static void back(ActivityController<?> screen) {
        // Unlike MyCenterTest.back, this calls no restart() between stop and start, and it waits
        // only 300 ms.
        screen.pause().stop().start().resume();
        Screens.runUntil(() -> false, Duration.ofMillis(300));
    }

    /** The view with the id nearest the text view showing the text (in the same row or box). */
    static View near(View root, String text, int id) {
        // find searches depth-first for a TextView whose whole text equals text; the loop then
        // climbs one ancestor at a time and returns the view with the id from the first ancestor
        // that holds one. For a list row, the row's own button is found before a match anywhere
        // else in the list.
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
        // The whole text must match; a match on part of the text does not count.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        // The loop condition also stops at views that are not groups, since those have no
        // children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The device's media store: the rows given, each a map of column to value. */
    static final class Media extends ContentProvider {
        /** Each query waits while a test holds this. */
        static CountDownLatch hold = new CountDownLatch(0);
        /**
         * Each map is one row; a requested column missing from a map comes out as null in the
         * cursor.
         */
        private final Map<String, Object>[] rows;

        @SafeVarargs
        Media(Map<String, Object>... rows) {
            this.rows = rows;
        }

        /** The pictures of stubs/server's solid colours, in one album. */
        static Media pictures(String... colors) {
            // Each colour maps to a PNG path under the server's image folder, and all of them
            // share one bucket name, so the pictures form a single album.
            return new Media(Arrays.stream(colors).map(c -> Map.<String, Object>of(MediaStore.Images.Media.DATA,
                    "stubs/server/mallserver/img/" + c + ".png", MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "相册"))
                    .toArray(Map[]::new));
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            try {
                // A count of zero, the default, lets await return at once.
                hold.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still answers the query.
                Thread.currentThread().interrupt();
            }
            // The cursor has exactly the requested columns in their requested order; the uri,
            // selection, args and sort order are ignored, so every query returns all rows in the
            // order given.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map<String, Object> row : rows) {
                cursor.addRow(Arrays.stream(columns).map(row::get).toArray());
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not kept: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
