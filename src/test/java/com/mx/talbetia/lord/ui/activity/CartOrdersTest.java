/*
 * Drives the cart, checkout and my-orders screens end to end under Robolectric, each test entering
 * through the shop home signed in with a saved account against the shared stub server. page()
 * launches the home, waits for the sign-in token and switches to one tab; row(), line() and
 * cartRowShows() then poll list rows until they show the expected texts, because data arrives on
 * later looper turns. next() follows the screen the previous one started, and confirm() and
 * toastShown() handle the dialogs and toasts that close each step. The cart sums follow from the
 * seed data: in the first store one 坚果礼盒 piece costs ¥58 and one 牛肉干 piece ¥35.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.config.AppState;

import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenuListView;

import com.mx.branenix.R;
import com.mx.branenix.Screens;
import com.mx.talbetia.lord.common.util.PasswordUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Cart, checkout and pay, my orders: each job driven from the shop home against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CartOrdersTest {
    @ClassRule
    public static final Screens.Server SERVER = new Screens.Server();

    /** Each job starts from the seed data: the server is started again on its port. */
    @Before
    public void freshServerAndSavedAccount() throws Exception {
        SERVER.restart();
        // AsyncTasks run at once on the calling thread instead of an executor, so their results
        // land while the polling loops below run the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clearing the cached login makes page() wait for a fresh sign-in with the account saved
        // next, instead of passing on a login left by an earlier test.
        AppState.loginInfo = null;
        // The home signs in from these saved preferences; the password is stored through
        // PasswordUtil.encrypt, not as plain text.
        PreferenceUtil.getInstance().getEditor().putString("phone_account", "13800000000")
                .putString("pwd_account", PasswordUtil.encrypt("123456")).commit();
    }

    /**
     * Set by page() and read by next(home); a second page() call replaces it, so later steps
     * follow the newly launched home.
     */
    private HomeShopActivity home;

    /** The shop home as WelcomeActivity starts it, signed in with the saved account, showing the given tab. */
    private View page(int tab) {
        home = (HomeShopActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(),
                HomeShopActivity.class).putExtra("from", "welcome"));
        // Fails unless the login answer puts a token into AppState.loginInfo within five seconds.
        assertTrue(Screens.runUntil(() -> AppState.loginInfo != null && AppState.loginInfo.get("token") != null,
                Duration.ofSeconds(5)));
        // Tab index to title view: 0 home, 1 category, 2 brand, 3 cart, 4 my center; page(3) and
        // page(4) rely on this order.
        int[] titles = {R.id.home_page_title, R.id.category_title, R.id.brand_title, R.id.shopping_cart_title,
                R.id.myCenter_title};
        home.findViewById(titles[tab]).performClick();
        // A condition that is never met turns this into a two-second pause, letting the chosen
        // tab's fragment load its data.
        Screens.runUntil(() -> false, Duration.ofSeconds(2));
        // The page is the view of the fragment the pager adapter holds at the same index as the
        // clicked title.
        return ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.pager)).getAdapter()).getItem(tab).getView();
    }

    /** The row of the list once it shows at least that many rows. */
    private static View row(View screen, int list, int i) {
        ListView view = (ListView) screen.findViewById(list);
        // ListView children are only rows laid out on screen, so i counts from the first visible
        // row; the h1600dp qualifier gives the lists height for their rows.
        assertTrue(Screens.runUntil(() -> view.getChildCount() > i, Duration.ofSeconds(4)));
        return view.getChildAt(i);
    }

    /** Line j of store row i of the cart. */
    private static View line(View cart, int i, int j) {
        // Each store row holds one child of item_layout per goods line, in cart order: in store 0,
        // child 0 is 坚果礼盒 and child 1 is 牛肉干.
        return ((ViewGroup) row(cart, R.id.mall_shopcar_listview, i).findViewById(R.id.item_layout)).getChildAt(j);
    }

    private static boolean shows(View view, String... texts) {
        // Each given text must equal an element of Screens.texts(view) under equals, not merely
        // occur inside one.
        return Screens.texts(view).containsAll(Arrays.asList(texts));
    }

    /** Waits until row i of the cart shows the texts. */
    private static void cartRowShows(View cart, int i, String... texts) {
        // The texts form the failure message; the row is looked up again on every poll, so a row
        // view swapped by a redraw is still found.
        assertTrue(Arrays.toString(texts), Screens.runUntil(
                () -> shows(row(cart, R.id.mall_shopcar_listview, i), texts), Duration.ofSeconds(4)));
    }

    private static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be followed once only.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent != null);
        return Screens.launch(intent);
    }

    /** Clicks the confirming button (确定) of the dialog the screen shows. */
    private static void confirm() {
        // Polls up to three seconds for the latest dialog to be showing; a dialog that exists but
        // was dismissed does not count.
        assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(3)));
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
    }

    private static void toastShown(int text) {
        // The expected toast text is resolved from the string resource, so the check follows the
        // strings file.
        String expected = RuntimeEnvironment.getApplication().getString(text);
        assertTrue(expected, Screens.runUntil(() -> ShadowToast.showedToast(expected), Duration.ofSeconds(4)));
    }

    @Test
    public void cartGroupsByStoreChangesCountsAndTicksDeletesAndChecksOutTheTickedLines() {
        View cart = page(3);
        // Seed cart: store 美味零食 at ¥151.00 for 3 pieces, which is 2 × 58 + 35; store 时尚服饰 with one
        // 纯棉衬衫 at ¥129.00.
        cartRowShows(cart, 0, "美味零食", "坚果礼盒", "牛肉干", "¥151.00", "(3)");
        cartRowShows(cart, 1, "时尚服饰", "纯棉衬衫", "¥129.00", "(1)");

        // Plus on 牛肉干: 151 + 35 = 186 and 4 pieces.
        line(cart, 0, 1).findViewById(R.id.add).performClick();
        cartRowShows(cart, 0, "¥186.00", "(4)");
        // Minus on 坚果礼盒: 186 − 58 = 128 and 3 pieces again.
        line(cart, 0, 0).findViewById(R.id.decrease).performClick();
        cartRowShows(cart, 0, "¥128.00", "(3)");

        // Edit mode shows the delete buttons; deleting the only line of 时尚服饰 removes that whole
        // store, so the adapter drops from two rows to one; the second click leaves edit mode.
        cart.findViewById(R.id.editor_btn).performClick();
        line(cart, 1, 0).findViewById(R.id.delete_btn).performClick();
        ListView list = (ListView) cart.findViewById(R.id.mall_shopcar_listview);
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == 1, Duration.ofSeconds(4)));
        cart.findViewById(R.id.editor_btn).performClick();

        // The store tick toggles all its lines: unticked gives ¥0.00 and 0 pieces, ticked again
        // restores ¥128.00 (3).
        row(cart, R.id.mall_shopcar_listview, 0).findViewById(R.id.check_selected).performClick();
        cartRowShows(cart, 0, "¥0.00", "(0)");
        row(cart, R.id.mall_shopcar_listview, 0).findViewById(R.id.check_selected).performClick();
        cartRowShows(cart, 0, "¥128.00", "(3)");
        // Unticking 坚果礼盒 alone leaves 牛肉干 × 2: 128 − 58 = 70 and 2 pieces.
        line(cart, 0, 0).findViewById(R.id.choose).performClick();
        cartRowShows(cart, 0, "¥70.00", "(2)");

        // Checkout receives only the ticked line, so 坚果礼盒 must be absent from the order screen.
        row(cart, R.id.mall_shopcar_listview, 0).findViewById(R.id.to_buy).performClick();
        Activity check = next(home);
        assertTrue(check instanceof MyCheckOrderActivity);
        assertTrue(Screens.runUntil(() -> shows(check.getWindow().getDecorView(), "牛肉干", "¥70.00"), Duration.ofSeconds(4)));
        assertFalse(Screens.texts(check).contains("坚果礼盒"));

        // A new home reloads the cart: opening checkout removed nothing, and both lines count
        // again at ¥128.00 (3) in a single store.
        View again = page(3);
        cartRowShows(again, 0, "坚果礼盒", "牛肉干", "¥128.00", "(3)");
        assertEquals(1, ((ListView) again.findViewById(R.id.mall_shopcar_listview)).getAdapter().getCount());
    }

    @Test
    public void deletingAStoresFirstLineKeepsTheNextLineInTheStoresTotal() {
        View cart = page(3);
        cartRowShows(cart, 0, "坚果礼盒", "牛肉干", "¥151.00", "(3)");
        cart.findViewById(R.id.editor_btn).performClick();
        line(cart, 0, 0).findViewById(R.id.delete_btn).performClick();
        ListView list = (ListView) cart.findViewById(R.id.mall_shopcar_listview);
        assertTrue(Screens.runUntil(() -> !shows(list, "坚果礼盒"), Duration.ofSeconds(4)));
        TextView sum = (TextView) row(cart, R.id.mall_shopcar_listview, 0).findViewById(R.id.sum_price);
        assertEquals("¥35.00", sum.getText().toString());
    }

    @Test
    public void goodsDetailsAddsToTheCartAndItsGoToCartOpensTheCartScreen() {
        // The image of the first cart line opens the goods details of 坚果礼盒.
        line(page(3), 0, 0).findViewById(R.id.goods_image_lay).performClick();
        Activity details = next(home);
        // Three-second pause so the details finish loading before the add button is used.
        Screens.runUntil(() -> false, Duration.ofSeconds(3));
        details.findViewById(R.id.addto_cart).performClick();
        // Confirming the dialog finishes the details and starts the cart screen.
        confirm();
        assertTrue(details.isFinishing());
        Activity cart = next(details);
        assertTrue(cart instanceof ShoppingCartActivity);
        // One more 坚果礼盒 in the cart: 151 + 58 = 209 for 4 pieces.
        cartRowShows(cart.getWindow().getDecorView(), 0, "坚果礼盒", "牛肉干", "¥209.00", "(4)");
    }

    @Test
    public void checkoutShowsTheDefaultAddressTakesAnotherAndCashOnDeliverySubmitsTheOrder() {
        View cart = page(3);
        // Row 1 is the 时尚服饰 store with its single 纯棉衬衫 line.
        row(cart, R.id.mall_shopcar_listview, 1).findViewById(R.id.to_buy).performClick();
        // Built with a controller rather than Screens.launch so the return from the address list
        // can be replayed step by step below.
        ActivityController<MyCheckOrderActivity> controller = Robolectric.buildActivity(MyCheckOrderActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        MyCheckOrderActivity check = controller.get();
        View screen = check.getWindow().getDecorView();
        // The default address's consignee is shown after a leading tab character.
        assertTrue(Screens.runUntil(() -> shows(screen, "\t张三", "纯棉衬衫"), Duration.ofSeconds(4)));

        check.findViewById(R.id.edit_btn).performClick();
        Activity addresses = next(check);
        // Ticking the second address picks it and finishes the address list by itself.
        row(addresses.getWindow().getDecorView(), R.id.adress_listview, 1).findViewById(R.id.check_box).performClick();
        assertTrue(addresses.isFinishing());
        // Replays the check screen coming back to the front; without a new launch it must then
        // show the picked address.
        controller.pause().stop().restart().start().resume();
        assertTrue(shows(screen, "\t李四", "深圳市福田区中心路8号"));

        // radioGroupButton1 is cash on delivery, which the order detail later shows as 货到付款.
        check.findViewById(R.id.radioGroupButton1).performClick();
        check.findViewById(R.id.submit_order).performClick();
        confirm();
        toastShown(R.string.order_submitted_successfully);
        assertTrue(check.isFinishing());

        // The home grid's quick_order opens the order list, with the new order first and waiting
        // for delivery (待发货).
        page(0).findViewById(R.id.quick_order).performClick();
        Activity orders = next(home);
        View order = row(orders.getWindow().getDecorView(), R.id.my_order_listview, 0);
        assertTrue(Screens.runUntil(() -> shows(order, "时尚服饰", "纯棉衬衫", "待发货"), Duration.ofSeconds(4)));
        ((ListView) orders.findViewById(R.id.my_order_listview)).performItemClick(order, 0, 0);
        Activity detail = next(orders);
        assertTrue(Screens.runUntil(() -> shows(detail.getWindow().getDecorView(), "\t李四", "货到付款"),
                Duration.ofSeconds(4)));
    }

    @Test
    public void buyNowPaidByAlipayAnswersUnpaidAndTheOrderWaitsForPayment() {
        View cart = page(3);
        // The details' buy button skips the cart and goes straight to checkout for 坚果礼盒.
        line(cart, 0, 0).findViewById(R.id.goods_image_lay).performClick();
        Activity details = next(home);
        Screens.runUntil(() -> false, Duration.ofSeconds(3));
        details.findViewById(R.id.buy).performClick();
        Activity check = next(details);
        assertTrue(Screens.runUntil(() -> shows(check.getWindow().getDecorView(), "\t张三", "坚果礼盒"),
                Duration.ofSeconds(4)));
        // Submitting with the default payment choice ends with the payment_failure toast and a
        // finished checkout, yet the order is kept as unpaid.
        check.findViewById(R.id.submit_order).performClick();
        confirm();
        toastShown(R.string.payment_failure);
        assertTrue(check.isFinishing());

        View center = page(4);
        // The unpaid counter of my center must reach 1, and its list must show the new order as
        // 待付款.
        assertTrue(Screens.runUntil(() -> shows(center.findViewById(R.id.mycenter_state_nopay), "1"), Duration.ofSeconds(4)));
        center.findViewById(R.id.mycenter_state_nopay).performClick();
        Activity unpaid = next(home);
        View order = row(unpaid.getWindow().getDecorView(), R.id.my_order_listview, 0);
        assertTrue(Screens.runUntil(() -> shows(order, "坚果礼盒", "待付款"), Duration.ofSeconds(4)));
    }

    @Test
    public void checksMinusAtOneSendsNothingNothingTickedIsRefusedAndWeChatNeedsItsApp() {
        View cart = page(3);
        View minus = line(cart, 1, 0).findViewById(R.id.decrease);
        minus.performClick();
        assertTrue(minus.isClickable()); // sending NUMEDIT would first disable the button
        // One-second pause so any answer would have arrived before the row is checked again.
        Screens.runUntil(() -> false, Duration.ofSeconds(1));
        cartRowShows(cart, 1, "纯棉衬衫", "(1)", "¥129.00");

        // Unticking the whole store leaves nothing to buy: to_buy only shows a toast and starts no
        // screen.
        row(cart, R.id.mall_shopcar_listview, 1).findViewById(R.id.check_selected).performClick();
        row(cart, R.id.mall_shopcar_listview, 1).findViewById(R.id.to_buy).performClick();
        toastShown(R.string.toast_reminder_colourful7);
        assertNull(shadowOf(home).getNextStartedActivity());

        row(cart, R.id.mall_shopcar_listview, 0).findViewById(R.id.to_buy).performClick();
        Activity check = next(home);
        assertTrue(Screens.runUntil(() -> shows(check.getWindow().getDecorView(), "\t张三"), Duration.ofSeconds(4)));
        // radioGroupButton3 is WeChat pay; with no WeChat client installed under Robolectric both
        // toasts must appear.
        check.findViewById(R.id.radioGroupButton3).performClick();
        check.findViewById(R.id.submit_order).performClick();
        confirm();
        assertTrue(Screens.runUntil(() -> ShadowToast.showedToast("微信客户端未安装，请确认")
                && ShadowToast.showedToast("未检测到微信，请安装微信后重试"), Duration.ofSeconds(4)));
    }

    private static void counters(View center, String unpaid, String waiting, String onTheWay) {
        // All three counters must match in the same poll: unpaid, waiting for delivery, on the
        // way.
        assertTrue(Screens.runUntil(() -> shows(center.findViewById(R.id.mycenter_state_nopay), unpaid)
                && shows(center.findViewById(R.id.mycenter_state_nodelivery), waiting)
                && shows(center.findViewById(R.id.mycenter_state_nogoods), onTheWay), Duration.ofSeconds(4)));
    }

    /** Opens the first order of the list the my-center row opens, and confirms the detail's button. */
    private Activity detailOfFirst(View center, int listRow, String status, int button) {
        // The opened list must hold exactly one order in the given status; its detail is opened by
        // item click and the given button is confirmed, and the detail is returned so the caller
        // can check it finished.
        center.findViewById(listRow).performClick();
        Activity orders = next(home);
        ListView list = (ListView) orders.findViewById(R.id.my_order_listview);
        View order = row(orders.getWindow().getDecorView(), R.id.my_order_listview, 0);
        assertTrue(Screens.runUntil(() -> shows(order, status), Duration.ofSeconds(4)));
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(order, 0, 0);
        Activity detail = next(orders);
        assertTrue(Screens.runUntil(() -> shows(detail.getWindow().getDecorView(), status), Duration.ofSeconds(4)));
        detail.findViewById(button).performClick();
        confirm();
        return detail;
    }

    @Test
    public void myOrdersCountsListsDetailCancelsConfirmsReceiptAndDeletesBySwipe() {
        View center = page(4);
        // Seed orders: none unpaid, one waiting for delivery, one on the way.
        counters(center, "0", "1", "1");
        // Cancelling the waiting order and confirming receipt of the other empties both counters,
        // which the last line checks.
        Activity detail = detailOfFirst(center, R.id.mycenter_state_nodelivery, "待发货", R.id.cancel_order);
        toastShown(R.string.cancel_success);
        assertTrue(detail.isFinishing());
        detail = detailOfFirst(center, R.id.mycenter_state_nogoods, "待收货", R.id.confirm_receipt);
        toastShown(R.string.the_success);
        assertTrue(detail.isFinishing());

        center.findViewById(R.id.mall_myorder).performClick();
        Activity all = next(home);
        View screen = all.getWindow().getDecorView();
        // The full list then shows the completed order first and the cancelled one (已失效) second.
        assertTrue(Screens.runUntil(() -> shows(row(screen, R.id.my_order_listview, 0), "M20240101000001", "已成交")
                && shows(row(screen, R.id.my_order_listview, 1), "M20240201000003", "已失效"), Duration.ofSeconds(4)));
        SwipeMenuListView list = (SwipeMenuListView) all.findViewById(R.id.my_order_listview);
        // openMenu(1) swipes row 1 open; the view tagged swipe_menu holds its buttons, child 0
        // deletes, and two orders remain.
        list.openMenu(1);
        ((ViewGroup) row(screen, R.id.my_order_listview, 1).findViewWithTag("swipe_menu")).getChildAt(0).performClick();
        toastShown(R.string.delete_success);
        assertEquals(2, list.getAdapter().getCount());

        counters(page(4), "0", "0", "0");
    }
}
