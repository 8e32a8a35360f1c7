/*
 * Exercises the home and brand tabs, mall events and web page screens from a freshly launched shop
 * home with no signed-in user. tab() casts the pager adapter's item to whatever fragment type the
 * caller expects, and homeTab() waits for the home tab's data before handing it over. drag() and
 * scrollToEnd() feed touch events so list and pull-to-refresh listeners react as to a finger,
 * while next() checks and launches the screen an activity started. One test swaps
 * ApiUrls.mallUserUrl for a local slow server and restores it afterwards.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import app.config.AppState;
import app.net.ApiUrls;

import com.mx.branenix.R;
import com.mx.branenix.Screens;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The home and brand tabs, mall events and the web pages, driven from the shop home against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    @ClassRule
    public static final Screens.Server SERVER = new Screens.Server();
    private HomeShopActivity home;

    @Before
    public void openHome() {
        // AsyncTasks run inline on the calling thread, so replies are handled inside the polling
        // loops.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With no login, orders and favourites lead to LoginActivity in the grid test.
        AppState.loginInfo = null;
        home = (HomeShopActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), HomeShopActivity.class)
                .putExtra("from", "welcome"));
    }

    private <T> T tab(int index) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // The caller's expected type decides the cast; a wrong type fails with ClassCastException
        // where the result is assigned.
        @SuppressWarnings("unchecked")
        T tab = (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return tab;
    }

    private HomeFragment homeTab() {
        HomeFragment tab = tab(0);
        // The home tab is ready once its adapter, both lists and AppState.mallService are loaded.
        assertTrue(Screens.runUntil(() -> tab.dataAdapter != null && tab.productList != null && tab.shopList != null
                && AppState.mallService != null, Duration.ofSeconds(5)));
        return tab;
    }

    /** Follows the screen the activity started last. */
    private static Activity next(Activity from, Class<?> expected) {
        // The intent is taken off the queue, so each started screen is followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Screens.launch(intent);
    }

    private static boolean shows(Activity screen, String text, int seconds) {
        // Exact match against a whole text of the screen, polled up to the given seconds.
        return Screens.runUntil(() -> Screens.texts(screen).contains(text), Duration.ofSeconds(seconds));
    }

    /** Drags a finger over the view from one height to another, in steps, as a user does. */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves, each a quarter of the way; from 200 to 150 they land at 187.5, 175,
            // 162.5 and 150.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 10, toY, 0));
        // A 300 ms pause lets the fling or refresh the gesture started settle.
        Screens.runUntil(() -> false, Duration.ofMillis(300));
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    private static void scrollToEnd(ListView list) {
        // Selecting the last row lays it out; the short upward drag afterwards makes the list
        // report a scroll that ends there.
        list.setSelection(list.getCount() - 1);
        Screens.runUntil(() -> false, Duration.ofMillis(200));
        drag(list, 200, 150);
    }

    @Test
    public void theCarouselTurnsByItselfAndATappedPageOpensItsEvent() {
        HomeFragment tab = homeTab();
        // Polls up to ten seconds for the carousel to reach page 1 without any touch.
        assertTrue(Screens.runUntil(() -> tab.viewPager.getCurrentItem() == 1, Duration.ofSeconds(10)));
        tab.pagerAdapter.viewsList.get(1).performClick();
        MallEventActivity event = (MallEventActivity) next(home, MallEventActivity.class);
        // Page 1 of the carousel opens the 数码节 event.
        assertTrue(shows(event, "数码节", 3));
    }

    @Test
    public void theCategoryStripOpensTheProductListOfItsCategory() {
        homeTab().getView().findViewById(R.id.hot_market_lay_child1).performClick();
        Activity list = next(home, ProductListActivity.class);
        // The first category tile opens the product list of 服饰鞋包, with 碎花连衣裙 in it.
        assertTrue(shows(list, "碎花连衣裙", 3) && Screens.texts(list).contains("服饰鞋包"));
    }

    @Test
    public void theBuyEarlyCardOpensTheFlashSaleListAndARowOpensTheGoods() {
        HomeFragment tab = homeTab();
        assertTrue(Screens.runUntil(() -> tab.startEarlyDescribe.getText().toString().equals("碎花连衣裙"), Duration.ofSeconds(3)));
        String second = tab.startEarlySecond.getText().toString();
        // The countdown's seconds text must change within three seconds, showing the timer ticks.
        assertTrue(Screens.runUntil(() -> !tab.startEarlySecond.getText().toString().equals(second), Duration.ofSeconds(3)));
        tab.getView().findViewById(R.id.start_early_listening_lay).performClick();
        StartSnapUpActivity sale = (StartSnapUpActivity) next(home, StartSnapUpActivity.class);
        assertTrue(Screens.runUntil(() -> sale.snapUpListView.getCount() == 2, Duration.ofSeconds(3)));
        // Row 1 of the two flash-sale rows is 智能手机; the view may be null as the test passes
        // position and id only.
        sale.snapUpListView.performItemClick(null, 1, 1);
        assertTrue(shows(next(sale, GoodsDetailsActivity.class), "智能手机", 3));
    }

    @Test
    public void theGoodsFeedLoadsPageTwoAtTheEndAndThenShowsTheEndNote() {
        HomeFragment tab = homeTab();
        // Page one of the feed holds 6 goods.
        assertEquals(6, tab.dataAdapter.getCount());
        scrollToEnd(tab.goodsListView);
        // Page two adds 4: 6 + 4 = 10.
        assertTrue(Screens.runUntil(() -> tab.dataAdapter.getCount() == 10, Duration.ofSeconds(3)));
        scrollToEnd(tab.goodsListView);
        // A third scroll to the end finds no more goods: the end note shows and the count stays
        // 10.
        assertTrue(Screens.runUntil(() -> tab.noGoods.getVisibility() == View.VISIBLE, Duration.ofSeconds(3)));
        assertEquals(10, tab.dataAdapter.getCount());
    }

    @Test
    public void afterAPullToRefreshOneScrollToTheEndBringsPageTwo() {
        HomeFragment tab = homeTab();
        scrollToEnd(tab.goodsListView);
        assertTrue(Screens.runUntil(() -> tab.dataAdapter.getCount() == 10, Duration.ofSeconds(3)));
        tab.goodsListView.setSelection(0);
        Screens.runUntil(() -> false, Duration.ofMillis(200));
        drag(tab.pullToRefreshView, 10, 600);
        // Pulling down from the top reloads page one only, back to 6 goods.
        assertTrue(Screens.runUntil(() -> tab.dataAdapter.getCount() == 6, Duration.ofSeconds(3)));
        scrollToEnd(tab.goodsListView);
        // The page counter restarts with the refresh, so one scroll brings page two again and 10
        // goods.
        assertTrue(Screens.runUntil(() -> tab.dataAdapter.getCount() == 10, Duration.ofSeconds(3)));
    }

    @Test
    public void aStoreTileOpensTheStoreAndMallServiceShowsTheContact() {
        HomeFragment tab = homeTab();
        tab.getView().findViewById(R.id.brand_street_log1).performClick();
        // The first brand-street tile opens the 时尚服饰 store.
        assertTrue(shows(next(home, HomeStoreActivity.class), "时尚服饰", 3));
        tab.getView().findViewById(R.id.quick_kefu).performClick();
        // The mall service button opens a dialog showing the service phone text.
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("400-800-1234"));
    }

    @Test
    public void eachHomeGridButtonOpensItsScreenAndOrdersAndFavouritesAskForLogin() {
        HomeFragment tab = homeTab();
        // Buttons and screens are parallel arrays: button i must start screens[i].
        int[] buttons = {R.id.quick_event, R.id.quick_food, R.id.quick_message_ima, R.id.quick_qrcode_button,
                R.id.quick_order, R.id.oneyuan, R.id.quick_collection}; // 客服: the mall service test
        Class<?>[] screens = {MallEventListActivity.class, HtmlActivity.class, MessageBoxActivity.class,
                com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity.class, LoginActivity.class,
                PanicBuyingActivity.class, LoginActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tab.getView().findViewById(buttons[i]).performClick();
            // Each click's intent is taken off the queue, so the next check sees only the next
            // click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theBrandTabShowsItsHeaderTilesAndRowsAndPagesToTheEnd() {
        home.findViewById(R.id.brand_title).performClick();
        BrandFragment tab = tab(2);
        // The first page of the brand list holds 4 stores.
        assertTrue(Screens.runUntil(() -> tab.shopAdapter != null && tab.shopAdapter.getCount() == 4, Duration.ofSeconds(5)));
        assertEquals("时尚服饰", tab.recommendedName1.getText().toString());
        // getView builds row 0 directly, without needing it on screen.
        assertTrue(Screens.texts(tab.shopAdapter.getView(0, null, tab.shopListView)).contains("美妆护肤"));
        tab.getView().findViewById(R.id.brand_recommended_lay3).performClick();
        // The third recommended tile starts the store screen with store_name 数码之家.
        assertEquals("数码之家", shadowOf(home).getNextStartedActivity().getStringExtra("store_name"));
        scrollToEnd(tab.shopListView);
        // Page two adds 2 stores: 4 + 2 = 6; the next scroll to the end shows the end note.
        assertTrue(Screens.runUntil(() -> tab.shopAdapter.getCount() == 6, Duration.ofSeconds(3)));
        scrollToEnd(tab.shopListView);
        assertTrue(Screens.runUntil(() -> tab.noGoodsText.getVisibility() == View.VISIBLE, Duration.ofSeconds(3)));
    }

    @Test
    public void theBrandHeaderOpensTheNewestStore() {
        home.findViewById(R.id.brand_title).performClick();
        BrandFragment tab = tab(2);
        assertTrue(Screens.runUntil(() -> tab.brandData != null, Duration.ofSeconds(5)));
        tab.recommendedMainImage.performClick();
        // The header's main image opens 鲜花绿植, the newest store.
        assertTrue(shows(next(home, HomeStoreActivity.class), "鲜花绿植", 3));
    }

    @Test
    public void theEventsListOpensAnEventAndItsGoods() {
        homeTab().getView().findViewById(R.id.quick_event).performClick();
        MallEventListActivity events = (MallEventListActivity) next(home, MallEventListActivity.class);
        assertTrue(Screens.runUntil(() -> events.eventListView.getAdapter() != null, Duration.ofSeconds(3)));
        ListView list = events.eventListView;
        // The row for position 1 is built directly from the adapter and its onclick view tapped.
        list.getAdapter().getView(1, null, list).findViewById(R.id.onclick).performClick();
        MallEventActivity event = (MallEventActivity) next(events, MallEventActivity.class);
        assertTrue(shows(event, "数码节", 3));
        // The event's first goods row opens 智能手机.
        event.goodsAdapter.getView(0, null, event.goodsListView).findViewById(R.id.product_list_item_child).performClick();
        assertTrue(shows(next(event, GoodsDetailsActivity.class), "智能手机", 3));
    }

    @Test
    public void theWebPageScreensLoadTheAddressTheyAreGiven() {
        HomeFragment tab = homeTab();
        tab.getView().findViewById(R.id.quick_food).performClick();
        Activity news = next(home, HtmlActivity.class);
        // The news button loads the stub server's /page/news in the web view.
        assertEquals(SERVER.server.baseUrl() + "/page/news", loaded(news));
        tab.getView().findViewById(R.id.oneyuan).performClick();
        PanicBuyingActivity panic = (PanicBuyingActivity) next(home, PanicBuyingActivity.class);
        // The play address arrives from the server; play_introduction must wait for it before
        // loading it.
        assertTrue(Screens.runUntil(() -> !panic.playUrl.isEmpty(), Duration.ofSeconds(3)));
        panic.findViewById(R.id.play_introduction).performClick();
        assertEquals(SERVER.server.baseUrl() + "/page/play", loaded(next(panic, HtmlGraphicDetailsActivity2.class)));
        tab.dataAdapter.getView(0, null, tab.goodsListView).findViewById(R.id.new_goods_item_lay).performClick();
        Activity goods = next(home, GoodsDetailsActivity.class);
        assertTrue(shows(goods, "碎花连衣裙", 3));
        goods.findViewById(R.id.graphic_details).performClick();
        // The goods' graphic details page ends with the goods id 1.
        assertTrue(loaded(next(goods, HtmlGraphicDetailsActivity.class)).endsWith("11/id/1"));
    }

    @Test
    public void theNewsPageStaysOpenForOtherKeysAndShowsItsPageAgainAfterAPause() {
        homeTab().getView().findViewById(R.id.quick_food).performClick();
        ActivityController<HtmlActivity> news = Robolectric.buildActivity(HtmlActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // A volume key is not back, so the page must not finish.
        news.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(news.get().isFinishing());
        news.pause().resume();
        // After pause and resume the web view still holds the news address.
        assertEquals(SERVER.server.baseUrl() + "/page/news", loaded(news.get()));
    }

    @Test
    public void theBrandHeaderShowsAReplyThatTakesLongerThan800ms() throws Exception {
        home.findViewById(R.id.brand_title).performClick();
        BrandFragment tab = tab(2);
        assertTrue(Screens.runUntil(() -> tab.brandData != null, Duration.ofSeconds(5)));
        // The latch holds the slow server's reply until the test releases it.
        CountDownLatch answer = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, read back below.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] reply = "{\"code\":1000,\"result\":{\"app_name\":\"新开的店\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        slow.start();
        // Saved so the finally block restores the stub server's address for later tests.
        String url = ApiUrls.mallUserUrl;
        ApiUrls.mallUserUrl = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";
        try {
            // Reloads the header, now from the slow server.
            tab.loadBrandInfo();
            // Advances the main looper's clock by one second, past 800 ms, while the request still
            // waits for the latch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The reply arrives only after that second, and its app_name must still reach
            // brandData.
            answer.countDown();
            assertTrue(Screens.runUntil(() -> "新开的店".equals(tab.brandData.get("app_name")), Duration.ofSeconds(3)));
        } finally {
            ApiUrls.mallUserUrl = url;
            // stop(0) shuts the server without waiting for open exchanges.
            slow.stop(0);
        }
    }

    private static String loaded(Activity page) {
        // A 300 ms pause lets the page start loading.
        Screens.runUntil(() -> false, Duration.ofMillis(300));
        // The shadow web view reports the last URL passed to it, even though nothing is fetched.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
