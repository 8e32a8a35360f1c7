/*
 * Robolectric tests that drive the mall app's screens against a stub server kept as a class rule.
 * Each test starts from the shop home or the welcome screen through the helpers below, follows
 * each started intent with next(), and waits on visible text with shows() or Screens.runUntil.
 * Tests share static state (AppState fields, stored preferences, AppConstants, system properties
 * and the server's data), so tests that change the server, a property or a constant put it back in
 * a finally block.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import app.net.ApiUrls;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mx.branenix.R;
import com.mx.branenix.Screens;
import com.mx.branenix.wxapi.WXPayEntryActivity;
import com.mx.talbetia.lord.common.util.PasswordUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mallserver.MallServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Store home, the message box, about and QR code, push, WeChat and the app update, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class StoreMessagesUpdateTest {
    /**
     * One server serves every test in the class; the contact test stops it and restarts it before
     * returning.
     */
    @ClassRule
    public static final Screens.Server SERVER = new Screens.Server();

    /**
     * Builds the package's launch intent, the same one a launcher would use, so tests that need
     * the startup path begin at WelcomeActivity.
     */
    private static Intent start() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mx.branenix");
    }

    /** The shop home as WelcomeActivity starts it, logged in as the demo user when asked. */
    private static HomeShopActivity home(boolean login) {
        // Makes AsyncTask work run inline on the calling thread, so the login and data tasks the
        // screens start can finish inside the runUntil polling loops.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clears any login left by an earlier test, so the wait below ends only when this launch
        // has logged in.
        AppState.loginInfo = null;
        // Both keys are written in either case, so an account stored by an earlier test is
        // replaced.
        PreferenceUtil.getInstance().getEditor().putString("phone_account", login ? "13800000000" : "")
                .putString("pwd_account", login ? PasswordUtil.encrypt("123456") : "").commit();
        // The "from" extra of "welcome" matches how the welcome screen opens the shop home.
        HomeShopActivity home = (HomeShopActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(),
                HomeShopActivity.class).putExtra("from", "welcome"));
        // When login is false the condition holds at once; otherwise it waits up to three seconds
        // for loginInfo. The result is not asserted, so a failed login only shows up in a later
        // assertion.
        Screens.runUntil(() -> !login || AppState.loginInfo != null, Duration.ofSeconds(3));
        return home;
    }

    /** Shows the screen the activity started last. */
    private static Activity next(Activity from) {
        // peekNextStartedActivity leaves the intent queued, while getNextStartedActivity removes
        // it, so the same intent is never launched twice.
        assertTrue(Screens.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null, Duration.ofSeconds(3)));
        return Screens.launch(shadowOf(from).getNextStartedActivity());
    }

    /** Opens the store behind one of the home tab's store tiles once the tiles are filled. */
    private static HomeStoreActivity openStore(HomeShopActivity home, int tile) {
        // The condition never holds, so this waits the full two seconds and gives the home tab
        // time to fill its store tiles before the click.
        Screens.runUntil(() -> false, Duration.ofSeconds(2));
        home.findViewById(tile).performClick();
        return (HomeStoreActivity) next(home);
    }

    /**
     * Reads the header views from page 0 of the store pager's adapter.
     */
    private static StoreHomeFragment header(HomeStoreActivity store) {
        ViewPager pager = (ViewPager) store.findViewById(R.id.store_pager);
        return (StoreHomeFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /**
     * screen must be an Activity or a Dialog; a dialog's texts are read from its window's decor
     * view, and any other type fails the cast. For example, shows(box, "回复：", 1) polls for up to
     * one second for any text containing that part.
     */
    private static boolean shows(Object screen, String part, int seconds) {
        return Screens.runUntil(() -> (screen instanceof Activity ? Screens.texts((Activity) screen)
                : Screens.texts(((Dialog) screen).getWindow().getDecorView())).stream().anyMatch(t -> t.contains(part)),
                Duration.ofSeconds(seconds));
    }

    @Test
    public void theStoreHomeShowsItsHeaderFollowsCategoriesNewAndAllGoodsContactAndNews() {
        // The demo user is logged in, so following a store goes to the server rather than to the
        // login screen.
        HomeShopActivity home = home(true);
        HomeStoreActivity store = openStore(home, R.id.brand_street_log1);
        // The recommended section appears only once the store page has loaded, so the stub data
        // checks below run after that.
        assertTrue(shows(store, "今日推荐", 4));
        assertTrue(Screens.texts(store).containsAll(List.of("时尚服饰", "25", "关注", "碎花连衣裙", "裙装", "上衣", "精选女装男装", "0755-1111111")));
        // An open store keeps the closed-store banner hidden.
        assertEquals(View.GONE, store.findViewById(R.id.storehome_business).getVisibility());
        header(store).collectionView.performClick();
        // The follow button's label changes only after the server answers.
        assertTrue(Screens.runUntil(() -> header(store).collectionView.getText().toString().equals("已收藏"), Duration.ofSeconds(3)));
        // A fresh store screen reloads from the server, so the fan count of 26 (25 plus this
        // follow) and the "已收藏" label show that the follow was saved on the server, not just in
        // the first screen.
        StoreHomeFragment again = header(openStore(home, R.id.brand_street_log1));
        assertTrue(Screens.runUntil(() -> again.headerFans.getText().toString().equals("26"), Duration.ofSeconds(4)));
        assertEquals("已收藏", again.collectionView.getText().toString());
        again.collectionView.performClick();
        // Unfollowing brings both the count (back to 25) and the label back to their starting
        // values.
        assertTrue(Screens.runUntil(() -> again.headerFans.getText().toString().equals("25")
                && again.collectionView.getText().toString().equals("关注"), Duration.ofSeconds(3)));

        // Clicks the gallery item whose text is "裙装".
        Screens.click(store.findViewById(R.id.storehome_category_gallery), "裙装");
        Activity category = next(store);
        // The category screen lists only goods in that category, so a shirt from another category
        // must be absent.
        assertTrue(shows(category, "半身裙", 3) && !Screens.texts(category).contains("纯棉衬衫"));
        store.findViewById(R.id.storehome_header_new_lay).performClick();
        Activity fresh = next(store);
        assertTrue(shows(fresh, "半身裙", 3) && !Screens.texts(fresh).contains("纯棉衬衫"));
        store.findViewById(R.id.storehome_header_broadcast_lay).performClick();
        assertTrue(shows(next(store), "新款连衣裙到店", 3));
        store.findViewById(R.id.storehome_header_allbaby_lay).performClick();
        // The all-goods tile switches the store pager to page 1, and the third title below
        // switches it to page 2.
        assertEquals(1, ((ViewPager) store.findViewById(R.id.store_pager)).getCurrentItem());
        store.findViewById(R.id.store_title3).performClick();
        assertEquals(2, ((ViewPager) store.findViewById(R.id.store_pager)).getCurrentItem());
    }

    @Test
    public void aClosedStoreShowsItsNoticeAndHours() {
        // No login is needed to view a closed store.
        HomeShopActivity home = home(false);
        // Switches the home to the brand tab, which holds the recommended store tiles.
        home.findViewById(R.id.brand_title).performClick();
        // In the stub data the store behind the fourth recommended tile is closed.
        HomeStoreActivity store = openStore(home, R.id.brand_recommended_lay4);
        assertTrue(Screens.runUntil(() -> store.findViewById(R.id.storehome_business).getVisibility() == View.VISIBLE,
                Duration.ofSeconds(4)));
        assertEquals("店铺已打烊", ((TextView) store.findViewById(R.id.storehome_business)).getText().toString());
        // The hours dialog appears by itself for a closed store and shows its opening time.
        assertTrue(shows(ShadowDialog.getLatestDialog(), "00:00", 1));
    }

    @Test
    public void theContactPageShowsTheStoresHoursAndItsQrCodeOpensBeforeTheStoreHasLoaded() throws Exception {
        HomeShopActivity home = home(false);
        HomeStoreActivity store = openStore(home, R.id.brand_street_log1);
        // The store's hours are kept in AppState once the store has loaded, and the hours button
        // reads them from there.
        assertTrue(Screens.runUntil(() -> AppState.businessHours != null, Duration.ofSeconds(3)));
        store.findViewById(R.id.store_business_hours).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog(), "00:00", 1));
        // With the server stopped, the next store screen cannot load, yet its QR code tile must
        // still start the barcode screen.
        SERVER.server.stop();
        try {
            HomeStoreActivity offline = openStore(home, R.id.brand_street_log1);
            offline.findViewById(R.id.store_qrcode_log).performClick();
            assertEquals(com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity.class.getName(),
                    shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assertion
            // here fails.
            SERVER.restart();
        }
    }

    @Test
    public void theMessageBoxShowsNoticesAndQuestionsConsultsOnlyWithTextAndChats() {
        HomeShopActivity home = home(true);
        home.findViewById(R.id.quick_message_ima).performClick();
        MessageBoxActivity box = (MessageBoxActivity) next(home);
        assertTrue(shows(box, "商场五一期间营业时间调整为9:00-23:00", 3));
        assertTrue(shows(box, "回复：购物满100元免费停车2小时", 1));
        // When logged in, the edit button opens the question dialog; the push alias test shows
        // that without a login it opens the login screen instead.
        box.findViewById(R.id.editor_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Submitting an empty question leaves the dialog open and sets the field's hint to the
        // "cannot be empty" message.
        ask.findViewById(R.id.positiveButton).performClick();
        EditText text = (EditText) ask.findViewById(R.id.dialog_editText);
        assertEquals(box.getString(R.string.cannot_be_empty), text.getHint().toString());
        assertTrue(ask.isShowing());
        text.setText("周末几点开门？");
        ask.findViewById(R.id.positiveButton).performClick();
        assertTrue(shows(box, "问：周末几点开门？", 3));
        // A toast confirms each question that is sent.
        assertEquals(box.getString(R.string.toast_reminder_colourful9), ShadowToast.getTextOfLatestToast());

        // Only rows that are currently laid out are scanned, so the wanted question must be among
        // the visible rows; its button opens that question's chat.
        ListView list = (ListView) box.findViewById(R.id.have_message);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("问：停车场怎么收费？ \t(2024-03-05 12:00)")) {
                list.getChildAt(i).findViewById(R.id.button).performClick();
            }
        }
        // If no row matched, no activity was started and next() fails its assertion.
        MyMessageChatActivity chat = (MyMessageChatActivity) next(box);
        assertTrue(shows(chat, "购物满100元免费停车2小时", 3));
        chat.messageEditText.setText("会员也收费吗？");
        chat.sendButton.performClick();
        assertTrue(Screens.runUntil(() -> Screens.texts(chat.messageListView).stream().anyMatch(t -> t.contains("会员也收费吗？")),
                Duration.ofSeconds(3)));
        // Sending a chat message empties the input field.
        assertEquals("", chat.messageEditText.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void consultingFromAnEmptyMessageBoxSendsTheQuestionAndListsIt() throws Exception {
        // Reaches through reflection into the server's private api object and its db map to edit
        // the stored "messages" list directly.
        Field api = MallServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Field db = api.get(SERVER.server).getClass().getDeclaredField("db");
        db.setAccessible(true);
        List<Object> messages = ((Map<String, List<Object>>) db.get(api.get(SERVER.server))).get("messages");
        // A copy of the seeded messages is kept so that the finally block can restore them for the
        // other tests.
        List<Object> seeded = new ArrayList<>(messages);
        // Emptying the list makes the message box show its empty state.
        messages.clear();
        try {
            HomeShopActivity home = home(true);
            home.findViewById(R.id.quick_message_ima).performClick();
            MessageBoxActivity box = (MessageBoxActivity) next(home);
            assertTrue(Screens.runUntil(() -> box.findViewById(R.id.no_message).getVisibility() == View.VISIBLE,
                    Duration.ofSeconds(3)));
            box.findViewById(R.id.editor_btn).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            ((EditText) ask.findViewById(R.id.dialog_editText)).setText("商场有停车场吗？");
            ask.findViewById(R.id.positiveButton).performClick();
            assertTrue(shows(box, "问：商场有停车场吗？", 3));
            // Once a question exists, the empty state is hidden again.
            assertEquals(View.GONE, box.findViewById(R.id.no_message).getVisibility());
        } finally {
            // The list is restored even when an assertion fails, because later tests expect the
            // seeded notices and questions.
            messages.clear();
            messages.addAll(seeded);
        }
    }

    @Test
    public void myCenterOpensAfterServiceAndAboutAndTheHomeShowsTheMallsQrCode() throws Exception {
        HomeShopActivity home = home(false);
        home.findViewById(R.id.myCenter_title).performClick();
        // Waits for the my-center tab's views to be inflated before clicking them.
        Screens.runUntil(() -> home.findViewById(R.id.mall_myabout_our) != null, Duration.ofSeconds(2));
        home.findViewById(R.id.mall_myafter_service).performClick();
        Activity service = next(home);
        assertTrue(Screens.texts(service).contains(service.getString(R.string.after_service_details)));
        home.findViewById(R.id.mall_myabout_our).performClick();
        assertTrue(shows(next(home), "示例购物中心位于深圳南山，汇集服饰、美食与数码品牌。", 3));

        home.findViewById(R.id.home_page_title).performClick();
        // Gives the home tab half a second to come back before the QR code button is used.
        Screens.runUntil(() -> false, Duration.ofMillis(500));
        home.findViewById(R.id.quick_qrcode_button).performClick();
        Activity qr = next(home);
        // Reads the QR image's pixels as ARGB ints so ZXing can decode them.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // PURE_BARCODE tells the reader the image holds nothing but the code, so it skips
        // searching for the code inside a larger picture.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The code carries the two-code URL followed by the mall id "1", and that URL must point
        // at the stub server.
        assertEquals(ApiUrls.twoCodeUrl + "1", text);
        assertTrue(text.startsWith(SERVER.server.baseUrl()));
    }

    @Test
    public void loggingInSetsThePushAliasToTheUsersId() {
        HomeShopActivity home = home(false);
        home.findViewById(R.id.quick_message_ima).performClick();
        MessageBoxActivity box = (MessageBoxActivity) next(home);
        box.findViewById(R.id.editor_btn).performClick();
        LoginActivity login = (LoginActivity) next(box);
        ((EditText) login.findViewById(R.id.account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // Runs main looper tasks one at a time until the login screen finishes or nothing is due
        // now; messages posted for later stay queued where the assertion below can see them.
        while (!login.isFinishing() && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The demo user's id is "1".
        assertEquals("1", AppState.loginInfo.get("cid"));
        // A pending message with what 1001 and the user's id as its object shows that the alias
        // update was scheduled with that id.
        assertTrue(login.uiHandler.hasMessages(1001, AppState.loginInfo.get("cid")));
    }

    @Test
    public void aMessageBoxOpenedByAPushGoesBackToTheShopHome() {
        home(true);
        MessageBoxActivity box = (MessageBoxActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(),
                MessageBoxActivity.class).putExtra("FROM_LAY", "jpush"));
        // Leaving a box opened that way starts the shop home instead of simply closing it.
        box.findViewById(R.id.left_return_btn).performClick();
        Activity home = next(box);
        assertTrue(home instanceof HomeShopActivity && !home.isFinishing());
    }

    @Test
    public void theLocationFixReachesTheGoodsFeedRequest() {
        // Supplies a fix of longitude 113.9305 and latitude 22.5333 through the "mall.location"
        // property.
        System.setProperty("mall.location", "113.9305,22.5333,深圳市");
        // Clears any longitude left by an earlier test, so only this fix can satisfy the log
        // check.
        AppState.longitude = null;
        try {
            WelcomeActivity welcome = (WelcomeActivity) Screens.launch(start());
            // The welcome screen finishes after starting the next screen, which is then launched
            // from its started intent.
            assertTrue(Screens.runUntil(() -> welcome.isFinishing(), Duration.ofSeconds(6)));
            Screens.launch(shadowOf(welcome).getNextStartedActivity());
            // The goods task logs its request body, which must carry both coordinates as strings.
            assertTrue(Screens.runUntil(() -> ShadowLog.getLogsForTag("GetLatestGoodsTask").stream().anyMatch(l ->
                    l.msg.contains("\"lng\":\"113.9305\"") && l.msg.contains("\"lat\":\"22.5333\"")), Duration.ofSeconds(4)));
        } finally {
            System.clearProperty("mall.location");
        }
    }

    @Test
    public void theWeChatPayEntryShowsTheResultWeChatHandsIt() {
        // Builds the message WeChat sends back to the app's pay entry activity, with the pay
        // response packed into its bundle.
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = "com.mx.branenix";
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.content = "weixin://sendresp";
        answer.token = "com.tencent.mm.openapi.token";
        answer.bundle = new Bundle();
        PayResp paid = new PayResp();
        // An errCode of 0 is WeChat's success result.
        paid.errCode = 0;
        paid.toBundle(answer.bundle);
        // send returns true when it has started the target activity; that intent is then taken
        // from the application's started activities.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), answer));
        // The token is also put under "wx_token_key" on the captured intent before the entry
        // activity is launched.
        Activity pay = Screens.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", answer.token));
        assertEquals(pay.getString(R.string.pay_success), ((TextView) pay.findViewById(R.id.payStatusTextView)).getText().toString());
        // After a successful payment the "pay again" option stays hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.payAgainTextView).getVisibility());
    }

    @Test
    public void anOlderVersionDownloadsTheUpdateFromTheServerAndStartsItsInstall() throws Exception {
        // The device key is "0" for this test only and goes back to "1" in finally, so the other
        // tests run with "1".
        AppConstants.deviceKey = "0";
        try {
            WelcomeActivity welcome = (WelcomeActivity) Screens.launch(start());
            // Waits up to five seconds for the update offer dialog, which shows the server's
            // release notes.
            assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null, Duration.ofSeconds(5)));
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(Screens.texts(offer.getWindow().getDecorView()).contains("新版本：优化购物体验，修复已知问题"));
            // Screens.click returns whether a view with the upgrade button's text was found and
            // clicked.
            assertTrue(Screens.click(offer.getWindow().getDecorView(), welcome.getString(R.string.go_upgrade)));
            // The download may take up to ten seconds before the install intent is started.
            assertTrue(Screens.runUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, Duration.ofSeconds(10)));
            Intent install = shadowOf(welcome).getNextStartedActivity();
            // The install intent views the downloaded file with the APK MIME type.
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded file must hold the bytes the server serves, which begin with
            // "Placeholder".
            assertTrue(new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())).startsWith("Placeholder"));
            // The progress text reports that the download is complete.
            assertEquals(welcome.getString(R.string.download_complete), welcome.progressText.getText().toString());
        } finally {
            AppConstants.deviceKey = "1";
        }
    }
}
