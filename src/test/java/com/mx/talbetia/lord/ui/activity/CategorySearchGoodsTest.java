/*
 * Covers categories, typed and spoken search and goods details by tapping through real screens
 * against the stub server. home() saves the account and waits for the sign-in token, and details()
 * goes from there through the search box and result list to one goods screen. open() and click()
 * locate a view by its exact text with find(), tap its nearest clickable holder or else its list
 * row, and launch whatever screen that started; search() sets the type and words before pressing
 * search. The history tests depend on shared state: AppState.searchHistory in memory and the
 * "search" preference, both emptied before each test.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.AppState;

import com.mx.branenix.R;
import com.mx.branenix.Screens;
import com.mx.talbetia.lord.common.util.PasswordUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Categories, search (typed and spoken) and goods details, from the shop home against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class CategorySearchGoodsTest {
    @ClassRule
    public static final Screens.Server SERVER = new Screens.Server();

    @Before
    public void runTasksInPlaceWithNoSearchHistory() {
        // AsyncTasks run inline on the calling thread, so loads finish inside the polling loops.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both the in-memory history and its saved copy are emptied, so each test's history starts
        // from nothing.
        AppState.searchHistory = null;
        PreferenceUtil.getInstance().getEditor().putString("search", "").commit();
    }

    @After
    public void forgetTheVoice() {
        // The voice test sets mall.voice as the words the voice search takes; clearing it keeps
        // them from reaching later tests.
        System.clearProperty("mall.voice");
    }

    @Test
    public void categoryLevelsOpenTheirGoodsListWhichPagesToItsEndRefreshesAndOpensDetails() {
        HomeShopActivity home = home();
        home.findViewById(R.id.category_title).performClick();
        // The category tab is pager item 1, matching category_title.
        View tab = ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.pager)).getAdapter()).getItem(1).getView();
        assertTrue(Screens.runUntil(() -> Screens.texts(tab).contains("连衣裙"), Duration.ofSeconds(5)));
        assertTrue(Screens.texts(tab).containsAll(List.of("服饰鞋包", "食品饮料", "女装")));
        tab.findViewById(R.id.view_category_billboards_pic).performClick();
        // The billboard's intent carries gid "1"; reading it also takes it off the queue, so
        // open() below finds the list screen.
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("gid"));
        ProductListActivity list = (ProductListActivity) open(home, tab, "连衣裙");
        assertTrue(Screens.runUntil(() -> Screens.texts(list.productListView).contains("半身裙"), Duration.ofSeconds(5)));
        // The dress category lists both skirts and not the shirt from another category.
        assertTrue(Screens.texts(list.productListView).contains("碎花连衣裙") && !Screens.texts(list).contains("纯棉衬衫"));

        // Calling the scroll listener with SCROLL_STATE_IDLE asks for the next page without real
        // scrolling; the server has no more, so the end note shows no_more_data.
        shadowOf(list.productListView).getOnScrollListener()
                .onScrollStateChanged(list.productListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Screens.runUntil(() -> list.noDataLayout.getVisibility() == View.VISIBLE, Duration.ofSeconds(5)));
        assertEquals(list.getString(R.string.no_more_data), Screens.texts(list.noDataLayout).get(0));

        pull(list.refreshView);
        // Pull to refresh reloads page one: loading ends, more can load again and the end note
        // hides.
        assertTrue(Screens.runUntil(() -> !list.isLoading && list.canLoadMore, Duration.ofSeconds(5)));
        assertEquals(View.GONE, list.noDataLayout.getVisibility());
        // Exactly one 碎花连衣裙 shows the refresh replaced the rows instead of appending to them.
        assertEquals(1, Collections.frequency(Screens.texts(list.productListView), "碎花连衣裙"));
        GoodsDetailsActivity details = (GoodsDetailsActivity) open(list, list.productListView, "碎花连衣裙");
        assertTrue(Screens.runUntil(() -> "碎花连衣裙".equals(details.goodsName.getText().toString()), Duration.ofSeconds(5)));
    }

    @Test
    public void searchFindsGoodsAndStoresKeepsTheHistoryAcrossAReopenAndClearsIt() {
        HomeShopActivity home = home();
        home.findViewById(R.id.home_shops_search_edit).performClick();
        // The home search box starts SearchActivity; type 0 below searches goods.
        SearchActivity search = (SearchActivity) Screens.launch(shadowOf(home).getNextStartedActivity());
        CommonGoodsListActivity goods = (CommonGoodsListActivity) search(search, "裙", 0);
        assertTrue(Screens.runUntil(() -> Screens.texts(goods.listView).contains("半身裙"), Duration.ofSeconds(5)));
        assertTrue(Screens.texts(goods.listView).contains("碎花连衣裙") && !Screens.texts(goods).contains("纯棉衬衫"));
        shadowOf(goods.listView).getOnScrollListener()
                .onScrollStateChanged(goods.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // For search results the end shows as noMoreView, with the same text as the latest toast.
        assertTrue(Screens.runUntil(() -> goods.noMoreView.getVisibility() == View.VISIBLE, Duration.ofSeconds(5)));
        assertEquals(goods.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        GoodsDetailsActivity details = (GoodsDetailsActivity) open(goods, goods.listView, "半身裙");
        assertTrue(Screens.runUntil(() -> "半身裙".equals(details.goodsName.getText().toString()), Duration.ofSeconds(5)));

        AppState.searchHistory = null; // a reopen after a restart: only the saved history is left
        SearchActivity again = (SearchActivity) Screens.launch(new Intent(home, SearchActivity.class).putExtra("from", "A"));
        // Only the first search's word was saved.
        assertEquals(List.of("裙"), Screens.texts(again.historyLayout));
        CommonGoodsListActivity stores = (CommonGoodsListActivity) search(again, "数码", 1);
        assertTrue(Screens.runUntil(() -> Screens.texts(stores.listView).contains("数码之家"), Duration.ofSeconds(5)));
        assertEquals(HomeStoreActivity.class, open(stores, stores.listView, "数码之家").getClass());
        AppState.searchHistory = null;
        SearchActivity third = (SearchActivity) Screens.launch(new Intent(home, SearchActivity.class).putExtra("from", "A"));
        // Newest first: 数码 was searched after 裙.
        assertEquals(List.of("数码", "裙"), Screens.texts(third.historyLayout));
        third.clearHistoryButton.performClick();
        AppState.searchHistory = null;
        // After clearing, the history layout stays hidden, here without a "from" extra.
        SearchActivity cleared = (SearchActivity) Screens.launch(new Intent(home, SearchActivity.class));
        assertEquals(View.GONE, cleared.historyLayout.getVisibility());
    }

    @Test
    public void theVoiceButtonSearchesTheSpokenWordsAndKeepsThemInTheHistory() {
        // The spoken words end with a full stop; the results title below reads 连衣裙 without it.
        System.setProperty("mall.voice", "连衣裙。");
        HomeShopActivity home = home();
        home.findViewById(R.id.home_shops_voice_search).performClick();
        SearchActivity search = (SearchActivity) Screens.launch(shadowOf(home).getNextStartedActivity());
        // The search screen starts the results by itself; peekNextStartedActivity waits without
        // taking the intent off the queue.
        assertTrue(Screens.runUntil(() -> shadowOf(search).peekNextStartedActivity() != null, Duration.ofSeconds(5)));
        CommonGoodsListActivity results = (CommonGoodsListActivity) Screens.launch(shadowOf(search).getNextStartedActivity());
        assertTrue(Screens.runUntil(() -> Screens.texts(results.listView).contains("碎花连衣裙"), Duration.ofSeconds(5)));
        assertEquals("连衣裙", ((TextView) results.findViewById(R.id.title_name)).getText().toString());
        SearchActivity again = (SearchActivity) Screens.launch(new Intent(home, SearchActivity.class).putExtra("from", "A"));
        // The spoken words land in the history as a typed search would.
        assertEquals(List.of("连衣裙"), Screens.texts(again.historyLayout));
    }

    @Test
    public void goodsDetailsSpecGoesToTheCartAndTheFavouriteToTheFavourites() {
        GoodsDetailsActivity details = details("碎花连衣裙");
        assertTrue(Screens.texts(details).containsAll(List.of("¥159.00", "时尚服饰", "春夏新款碎花连衣裙")));
        assertEquals(View.VISIBLE, details.startEarlyTime.getVisibility());
        details.shopAttributes.performClick();
        // The spec choice opens a popup window; M码 is picked and confirmed before the goods go to
        // the cart.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup, "M码");
        popup.findViewById(R.id.btn_determine).performClick();
        details.findViewById(R.id.collection).performClick();
        // The favourite button answers with the has_the_collection toast.
        assertTrue(Screens.runUntil(() -> details.getString(R.string.has_the_collection)
                .equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(5)));
        details.addToCartLayout.performClick();
        // The cart dialog may show before its buttons exist, so the poll also waits for
        // negativeButton.
        assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton) != null, Duration.ofSeconds(5)));
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        Activity cart = Screens.launch(shadowOf(details).getNextStartedActivity());
        ListView lines = (ListView) cart.findViewById(R.id.mall_shopcar_listview);
        // getCount counts adapter items: the seed line plus the new one.
        assertTrue(Screens.runUntil(() -> lines.getCount() == 2, Duration.ofSeconds(5)));
        // Scrolls so the second line is laid out; its texts joined with spaces give name, size,
        // two prices, points and quantity in order.
        lines.setSelection(1);
        assertTrue(Screens.runUntil(() -> String.join(" ", Screens.texts(lines))
                .contains("碎花连衣裙 M码 ¥159.00 ¥199.00 赠送积分 16 - 1 +"), Duration.ofSeconds(3)));

        // The favourites list, opened straight with from "GoodsCollection", must show the goods
        // just collected.
        Activity favourites = Screens.launch(new Intent(details, MyCollectionActivity.class).putExtra("from", "GoodsCollection"));
        assertTrue(Screens.runUntil(() -> Screens.texts(favourites).contains("碎花连衣裙"), Duration.ofSeconds(5)));
    }

    @Test
    public void goodsDetailsOpensGraphicDetailsThePicturesShareContactAndBuyNow() {
        GoodsDetailsActivity details = details("智能手机");
        details.findViewById(R.id.graphic_details).performClick();
        // 智能手机's goods id is "7", passed to the graphic details screen.
        assertEquals("7", next(details, HtmlGraphicDetailsActivity.class).getStringExtra("id"));
        details.viewPager.getChildAt(0).performClick();
        // Tapping the first picture page opens the image pager with both pictures of the goods.
        assertEquals(2, next(details, ImagePagerActivity.class).getStringArrayListExtra("pictureList").size());
        details.findViewById(R.id.right_share_btn).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        // Sharing goes through a chooser whose wrapped intent carries the goods name in
        // EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("智能手机"));
        details.findViewById(R.id.kefu).performClick();
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("0755-3333333"));
        // Buy now opens checkout with the same goods id and finishes the details screen.
        details.buyLayout.performClick();
        assertEquals("7", next(details, MyCheckOrderActivity.class).getStringExtra("id"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void checksTheEmptyKeywordSoldOutGoodsAndAClosedStoreOutsideTheMall() {
        HomeShopActivity home = home();
        SearchActivity search = (SearchActivity) Screens.launch(new Intent(home, SearchActivity.class).putExtra("from", "A"));
        // An empty keyword gives a toast and starts nothing.
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        GoodsDetailsActivity soldOut = details("半身裙");
        // 半身裙 is sold out, so adding is refused with 库存不足.
        soldOut.addToCartLayout.performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

        GoodsDetailsActivity closed = details("卤味拼盘");
        // 卤味拼盘's store is closed and the goods are not on sale; the screen shows the_isinmall text
        // and the business-hours layout.
        assertTrue(Screens.runUntil(() -> !closed.isOnSale && closed.isClosed, Duration.ofSeconds(5)));
        assertTrue(Screens.texts(closed).contains(closed.getString(R.string.the_isinmall)));
        assertEquals(View.VISIBLE, closed.shopBusinessLay.getVisibility());
        closed.addToCartLayout.performClick();
        // Adding from a closed store is refused with a toast starting with did_not_come, and no
        // screen is started.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(closed.getString(R.string.did_not_come)));
        assertEquals(null, shadowOf(closed).getNextStartedActivity());
    }

    /** The shop home as the welcome screen starts it, logged in with the saved demo account. */
    private HomeShopActivity home() {
        // Each call saves the account again, so a test may build several homes in turn.
        PreferenceUtil.getInstance().getEditor().putString("phone_account", "13800000000")
                .putString("pwd_account", PasswordUtil.encrypt("123456")).commit();
        HomeShopActivity home = (HomeShopActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(),
                HomeShopActivity.class).putExtra("from", "welcome"));
        // Fails unless the login answer stores a token within five seconds.
        assertTrue(Screens.runUntil(() -> AppState.loginInfo != null && AppState.loginInfo.get("token") != null,
                Duration.ofSeconds(5)));
        return home;
    }

    /** The goods details of one goods, reached by searching its name from the home search box. */
    private GoodsDetailsActivity details(String name) {
        HomeShopActivity home = home();
        home.findViewById(R.id.home_shops_search_edit).performClick();
        SearchActivity search = (SearchActivity) Screens.launch(shadowOf(home).getNextStartedActivity());
        CommonGoodsListActivity results = (CommonGoodsListActivity) search(search, name, 0);
        assertTrue(Screens.runUntil(() -> Screens.texts(results.listView).contains(name), Duration.ofSeconds(5)));
        GoodsDetailsActivity details = (GoodsDetailsActivity) open(results, results.listView, name);
        assertTrue(Screens.runUntil(() -> name.equals(details.goodsName.getText().toString()), Duration.ofSeconds(5)));
        // A further one-second pause lets the rest of the details load before the caller taps
        // anything.
        Screens.runUntil(() -> false, Duration.ofSeconds(1));
        return details;
    }

    /** Types the words, picks goods (0) or stores (1) and searches; the results screen. */
    private static Activity search(SearchActivity search, String words, int type) {
        ((Spinner) search.findViewById(R.id.spinner_type)).setSelection(type);
        ((EditText) search.findViewById(R.id.search_edit)).setText(words);
        search.findViewById(R.id.search_btn).performClick();
        // The results screen is whatever the search button started, goods or stores list alike.
        return Screens.launch(shadowOf(search).getNextStartedActivity());
    }

    /** Taps the view showing the text (its first clickable holder) and starts the screen it opens. */
    private static Activity open(Activity from, View root, String text) {
        click(root, text);
        // The text must be on screen: find() gives null otherwise.
        return Screens.launch(shadowOf(from).getNextStartedActivity());
    }

    /** The screen the activity started next, which must be of the given type. */
    private static Intent next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the target class is checked; the intent is returned without launching it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the text's first holder with a click listener, or else its row of the list given as root. */
    private static void click(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched text towards root, stopping at the first view with a click
        // listener.
        while (view != root && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // A holder with a listener is tapped, root included if root itself has one.
        if (view.hasOnClickListeners()) {
            view.performClick();
            return;
        }
        // With no listener up to root, root must be the ListView: the text's view is climbed to
        // the list's direct child, whose adapter position gives the item click.
        ListView list = (ListView) root;
        View row = find(root, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static View find(View view, String text) {
        // Depth-first in child order; only a TextView whose whole text equals the given one
        // matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view under this one matches.
        return null;
    }

    /** Drags the list down past the refresh threshold and lets go. */
    private static void pull(View view) {
        // All events share one down time and are 50 ms apart, at x = 100.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at y 10, move to 60, then to 600 and lift there: a 590-pixel pull meant to pass the
        // refresh threshold.
        float[] ys = {10, 60, 600, 600};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0));
        }
    }
}
