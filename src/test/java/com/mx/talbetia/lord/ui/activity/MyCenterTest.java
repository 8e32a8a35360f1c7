/*
 * Robolectric tests that drive the shop home's my-center tab, and the screens it opens, against a
 * test server that is restarted for each test. They cover sign-in, registration, password change,
 * logout, the account's figures, avatar upload, the address book and favourites. Each test builds
 * HomeShopActivity the way the welcome flow starts it, and can first seed a remembered phone and
 * encrypted password in preferences. Started screens are found by taking the application's next
 * started intent and building that activity. A return to a screen is simulated by cycling its
 * controller through stop and restart. All tests share the static login state and the preferences,
 * which reset clears before each test.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.config.AppState;

import com.mx.branenix.R;
import com.mx.branenix.Screens;
import com.mx.talbetia.lord.common.util.PasswordUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Account, my center, addresses and favourites, driven from the shop home against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {
    /**
     * As a class rule this is one server for the whole class; reset restarts it before every test,
     * so changes one test makes to the data do not reach the next.
     */
    @ClassRule
    public static final Screens.Server SERVER = new Screens.Server();
    /**
     * The home of the current test: myCenter and aRememberedLogin set it, and signIn and the later
     * steps of a test return to it through back.
     */
    private ActivityController<HomeShopActivity> home;

    /** Fresh server data and a signed-out app with no remembered account for each test. */
    @Before
    public void reset() throws Exception {
        SERVER.restart();
        // Runs AsyncTask work at once on the calling thread, so requests made through AsyncTask
        // finish inside the test instead of on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Drops the in-memory session left by an earlier test, so the home does not start out
        // signed in.
        AppState.loginInfo = null;
        // Wipes all preferences, including the remembered account and password, so the app signs
        // in at start only if a test seeds an account.
        PreferenceUtil.getInstance().getEditor().clear().commit();
    }

    /** The shop home as WelcomeActivity starts it (signing in a remembered account), on its my-center tab. */
    private View myCenter(String phone, String pwd) {
        // An empty pwd stores an empty password instead of encrypting one, which is how
        // myCenter("", "") leaves the app signed out; any other password is stored as
        // PasswordUtil.encrypt returns it.
        PreferenceUtil.getInstance().getEditor().putString("phone_account", phone).putString("pwd_account", pwd.isEmpty() ? "" : PasswordUtil.encrypt(pwd)).commit();
        // The from=welcome extra starts the home on the path the welcome screen uses, the path
        // that signs in a remembered account.
        home = Robolectric.buildActivity(HomeShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeShopActivity.class).putExtra("from", "welcome")).setup();
        home.get().findViewById(R.id.myCenter_title).performClick();
        // With no password the condition is true at once; otherwise this waits up to five seconds
        // for the login state. The result is not asserted, so a failed sign-in shows up only in
        // the test's own checks.
        Screens.runUntil(() -> pwd.isEmpty() || AppState.loginInfo != null, Duration.ofSeconds(5));
        // Cycling the home through back before reading the view gives it the same lifecycle pass
        // as a return from another screen, so the tab can show data that loaded after sign-in.
        return back(home).get().findViewById(R.id.mall_mycenter_scrollview);
    }

    /** Returns to the screen (stop, then start and resume again), as after the screen above it closed. */
    private static <T extends Activity> ActivityController<T> back(ActivityController<T> screen) {
        // This is the order Android uses for an activity that was covered and then comes back:
        // pause and stop, then restart, start and resume.
        screen.pause().stop().restart().start().resume();
        // The condition never holds, so the call cannot end early and queued work gets a full
        // second to run before the caller reads the screen.
        Screens.runUntil(() -> false, Duration.ofSeconds(1));
        return screen;
    }

    /** Shows the screen the app started last. */
    private static ActivityController<Activity> next() {
        // A one-element array lets the lambda hand back the intent it found, because a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        // Each getNextStartedActivity call takes one intent off the application's queue, so
        // successive next calls walk the started screens in the order they were started.
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        try {
            // The class is resolved from the intent's component, so the controller builds exactly
            // the activity the app asked for; asSubclass throws if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            @SuppressWarnings("unchecked")
            ActivityController<Activity> c = (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
            return c;
        } catch (ClassNotFoundException e) {
            // The checked exception is wrapped so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets the field's text directly, the state typing would leave behind; no key events are sent.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static boolean until(BooleanSupplier done) {
        // This is the five-second wait behind most checks; it returns whether done became true in
        // time.
        return Screens.runUntil(done, Duration.ofSeconds(5));
    }

    private static boolean toast(Activity screen, int message) {
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // satisfy the check.
        return until(() -> screen.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs in from the login screen the way a user does. */
    private static void login(Activity login, String phone, String pwd) {
        type(login, R.id.account, phone);
        type(login, R.id.password, pwd);
        // The click sends the sign-in; callers then use until to wait for the toast or for the
        // screen to finish.
        login.findViewById(R.id.login).performClick();
    }

    /** Signs in from my center's login screen and returns to my center. */
    private View signIn(String phone, String pwd) {
        // Starts signed out, so the editor button opens the login screen.
        myCenter("", "").findViewById(R.id.mycenter_editor_btn).performClick();
        Activity login = next().get();
        login(login, phone, pwd);
        // The login screen finishing is taken as the sign-in having succeeded.
        assertTrue(until(login::isFinishing));
        return back(home).get().findViewById(R.id.mall_mycenter_scrollview);
    }

    private static View accountMenu(View center) {
        center.findViewById(R.id.mycenter_editor_btn).performClick();
        // The popup's content view holds the account actions used by the tests, log out and change
        // password.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void loginFromMyCenterChecksItsInputsAndShowsTheAccount() {
        View center = myCenter("", "");
        assertTrue(Screens.texts(center).contains("游客"));
        center.findViewById(R.id.mycenter_editor_btn).performClick();
        Activity login = next().get();
        login.findViewById(R.id.login).performClick();
        // The empty-account message needs no wait, so it is read right after the click.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        login(login, "13800000000", "654321");
        // A wrong password for an existing phone keeps the screen open, so the same login screen
        // is used for the next try.
        assertTrue(toast(login, R.string.login_failed));
        login(login, "13800000000", "123456");
        assertTrue(until(login::isFinishing));
        View shown = back(home).get().findViewById(R.id.mall_mycenter_scrollview);
        assertTrue(until(() -> Screens.texts(shown).contains("13800000000")));
    }

    @Test
    public void aRememberedLoginSignsInAgainAtTheNextStart() {
        myCenter("", "").findViewById(R.id.mycenter_editor_btn).performClick();
        Activity login = next().get();
        ((CheckBox) login.findViewById(R.id.check_login)).setChecked(true);
        login(login, "13800000000", "123456");
        assertTrue(until(login::isFinishing));
        // This only shows that the password is not stored as plain text.
        assertNotEquals("123456", PreferenceUtil.getInstance().getPreferences().getString("pwd_account", ""));
        // Drops the session, so the next sign-in can come only from the remembered credentials.
        AppState.loginInfo = null;
        home = Robolectric.buildActivity(HomeShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeShopActivity.class).putExtra("from", "welcome")).setup();
        home.get().findViewById(R.id.myCenter_title).performClick();
        assertTrue(until(() -> AppState.loginInfo != null));
        View center = back(home).get().findViewById(R.id.mall_mycenter_scrollview);
        // 积分：120 is the seeded account's points line, which appears only once the account's data
        // has loaded.
        assertTrue(until(() -> Screens.texts(center).contains("积分：120")));
    }

    @Test
    public void logoutFromTheAccountMenuShowsTheGuest() {
        View center = myCenter("13800000000", "123456");
        assertTrue(until(() -> Screens.texts(center).contains("13800000000")));
        accountMenu(center).findViewById(R.id.log_out).performClick();
        // Confirms the logout dialog; the center then shows the guest text and the global login
        // state is null.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> Screens.texts(center).contains("游客")));
        assertEquals(null, AppState.loginInfo);
    }

    @Test
    public void registerRefusesATakenPhoneThenRegistersAndSignsInANewOne() {
        myCenter("", "").findViewById(R.id.mycenter_editor_btn).performClick();
        // The login screen's register button leads to the registration screen.
        next().get().findViewById(R.id.register).performClick();
        Activity register = next().get();
        type(register, R.id.account, "13800000000");
        type(register, R.id.password, "abcdef");
        type(register, R.id.affirm_password, "abcdef");
        register.findViewById(R.id.register).performClick();
        // The seeded phone already exists, so the server refuses it with a toast and the screen
        // stays open.
        assertTrue(toast(register, R.string.user_already_exists));
        // Only the phone changes; both password fields keep the text typed before.
        type(register, R.id.account, "13511112222");
        register.findViewById(R.id.register).performClick();
        assertTrue(until(register::isFinishing));
        // A successful registration also stores the password, and not as plain text.
        assertNotEquals("abcdef", PreferenceUtil.getInstance().getPreferences().getString("pwd_account", ""));
        View center = back(home).get().findViewById(R.id.mall_mycenter_scrollview);
        // The new phone is signed in and shown on the center without a separate login.
        assertTrue(until(() -> Screens.texts(center).contains("13511112222")));
    }

    @Test
    public void changePasswordChecksTheOldOneAndAfterwardsOnlyTheNewOneSignsIn() {
        accountMenu(signIn("13800000000", "123456")).findViewById(R.id.change_password).performClick();
        Activity change = next().get();
        type(change, R.id.new_password, "654321");
        type(change, R.id.affirm_new_password, "654321");
        change.findViewById(R.id.sure).performClick();
        // With the old password empty the screen refuses at once with this toast.
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        type(change, R.id.old_password, "111111");
        change.findViewById(R.id.sure).performClick();
        // A wrong old password gives the failure toast and leaves the screen open for another try.
        assertTrue(toast(change, R.string.modify_failure));
        assertFalse(change.isFinishing());
        type(change, R.id.old_password, "123456");
        change.findViewById(R.id.sure).performClick();
        assertTrue(toast(change, R.string.modify_success));

        // Logs out from the same home so that the next login must go to the server with the
        // changed password.
        accountMenu(home.get().findViewById(R.id.mall_mycenter_scrollview)).findViewById(R.id.log_out).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short wait lets the logout settle before the editor button is used as the way to the
        // login screen.
        Screens.runUntil(() -> false, Duration.ofMillis(300));
        home.get().findViewById(R.id.mycenter_editor_btn).performClick();
        Activity login = next().get();
        login(login, "13800000000", "123456");
        // The old password is now refused, and the new one closes the login screen.
        assertTrue(toast(login, R.string.login_failed));
        login(login, "13800000000", "654321");
        assertTrue(until(login::isFinishing));
    }

    @Test
    public void myCenterShowsTheAccountsDataAndEachRowOpensItsScreen() {
        View center = myCenter("13800000000", "123456");
        // Phone, points and balance (50.00) all come from the seeded account.
        assertTrue(until(() -> Screens.texts(center).containsAll(List.of("13800000000", "积分：120", "50.00"))));
        // The badge on the no-goods order state reads 1 for the seed data.
        assertEquals("1", ((TextView) center.findViewById(R.id.mycenter_state_nogoods_num)).getText().toString());
        // rows and screens are parallel arrays: rows[i] must open screens[i], so an entry added to
        // one needs its partner at the same index. Both favourite rows open MyCollectionActivity,
        // and both order entries open MyOrderActivity.
        int[] rows = {R.id.mall_myaddress, R.id.mall_myorder, R.id.mall_mystore, R.id.mall_myproduct,
                R.id.mall_myafter_service, R.id.mall_myabout_our, R.id.goto_recharge, R.id.recharge_record,
                R.id.my_indiana_records, R.id.mall_mymessage_box, R.id.mycenter_state_nogoods};
        Class<?>[] screens = {AddressActivity.class, MyOrderActivity.class, MyCollectionActivity.class,
                MyCollectionActivity.class, AfterServiceActivity.class, AboutOurActivity.class,
                GotoRechargeActivity.class, IRechargeRecordListActivity.class, IndianaRecordsListActivity.class,
                MessageBoxActivity.class, MyOrderActivity.class};
        // next takes one intent per click off the queue, so each pass checks only the screen its
        // own click started; the center is not reset between clicks.
        for (int i = 0; i < rows.length; i++) {
            center.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next().get().getClass().getName());
        }
    }

    @Test
    public void aNewAvatarGoesUpThroughOssAndTheNextSignInShowsItsAddress() throws Exception {
        myCenter("13800000000", "123456").findViewById(R.id.mall_mycenter_head_image).performClick();
        // The negative button of the picture dialog opens a screen that itself starts an activity
        // to capture a picture.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ActivityController<Activity> shear = next();
        // That screen's own started intent is the capture request; receiveResult answers it with
        // RESULT_OK and a 400×300 bitmap in the data extra.
        Intent camera = shadowOf(shear.get()).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        shadowOf(shear.get()).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        shear.get().findViewById(R.id.save_btn).performClick();
        assertTrue(until(() -> shear.get().isFinishing()));
        String logo = AppState.loginInfo.get("logo");
        // The uploaded logo's URL must lie under the server's /mall/1/head_ path.
        assertTrue(logo, logo.startsWith(SERVER.server.baseUrl() + "/mall/1/head_"));
        try (InputStream in = new URL(logo).openStream()) {
            // The first byte of the served file must be 0xff; an empty body would make read return
            // -1 instead.
            assertEquals(0xff, in.read());
        }
        // Clears the session and signs in again, so the logo compared here comes back from the
        // server and not from memory.
        AppState.loginInfo = null;
        myCenter("13800000000", "123456");
        assertEquals(logo, AppState.loginInfo.get("logo"));
    }

    @Test
    public void addressesAreListedAddedEditedMadeDefaultAndDeleted() {
        myCenter("13800000000", "123456").findViewById(R.id.mall_myaddress).performClick();
        ActivityController<Activity> list = next();
        ListView rows = (ListView) list.get().findViewById(R.id.adress_listview);
        // The seeded account has two addresses, and the adapter must hold both before the test
        // goes on.
        assertTrue(until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
        list.get().findViewById(R.id.add_address).performClick();
        Activity add = next().get();
        type(add, R.id.name, "王五");
        type(add, R.id.address, "深圳市宝安区1号");
        add.findViewById(R.id.save).performClick();
        // The phone number is checked on save, so a missing phone gives a toast and the screen
        // stays open.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.mobile_phone, "13600000000");
        add.findViewById(R.id.save).performClick();
        assertTrue(until(add::isFinishing));
        // Returning to the list makes it show the added address.
        back(list);
        assertTrue(until(() -> Screens.texts(rows).contains("王五")));

        // The second row is the seeded address being edited; the form is ready once its stored
        // name has loaded.
        rows.getChildAt(1).findViewById(R.id.edit_btn).performClick();
        Activity edit = next().get();
        assertTrue(until(() -> "李四".equals(((TextView) edit.findViewById(R.id.name)).getText().toString())));
        type(edit, R.id.address, "深圳市福田区中心路9号");
        ((CheckBox) edit.findViewById(R.id.default_address)).setChecked(true);
        edit.findViewById(R.id.save).performClick();
        assertTrue(until(edit::isFinishing));
        back(list);
        assertTrue(until(() -> Screens.texts(rows).contains("深圳市福田区中心路9号")));

        // The first row's default box now reads unchecked, so making the edited address the
        // default cleared it here.
        rows.getChildAt(0).findViewById(R.id.edit_btn).performClick();
        Activity first = next().get();
        assertTrue(until(() -> "张三".equals(((TextView) first.findViewById(R.id.name)).getText().toString())));
        assertFalse(((CheckBox) first.findViewById(R.id.default_address)).isChecked());
        first.findViewById(R.id.delete_btn).performClick();
        // Confirms the delete dialog, and the edit screen then finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(first::isFinishing));
        back(list);
        // Three addresses minus the deleted one leaves two, and the deleted name must be gone from
        // the list.
        assertTrue(until(() -> rows.getAdapter().getCount() == 2 && !Screens.texts(rows).contains("张三")));
    }

    @Test
    public void anAddressPickedOnTheCheckoutsAddressListShowsOnTheCheckout() {
        myCenter("13800000000", "123456");
        // Opens the checkout directly, as goods details would, for goods id 2 and uid 11, after
        // myCenter has signed in.
        ActivityController<MyCheckOrderActivity> checkout = Robolectric.buildActivity(MyCheckOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCheckOrderActivity.class)
                        .putExtra("from", "GoodsDetails").putExtra("id", "2").putExtra("uid", "11")).setup();
        assertTrue(until(() -> Screens.texts(checkout.get()).contains("深圳市南山区科技园1栋101")));
        checkout.get().findViewById(R.id.edit_btn).performClick();
        Activity pick = next().get();
        ListView rows = (ListView) pick.findViewById(R.id.adress_listview);
        // getChildCount counts the rows that are laid out, so both must be drawn before the second
        // one's box can be used.
        assertTrue(until(() -> rows.getChildCount() == 2));
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.check_box)).setChecked(true);
        // Checking a row's box picks that address and finishes the picker straight away, with no
        // wait.
        assertTrue(pick.isFinishing());
        back(checkout);
        // The checkout shows the picked address right after the return, again without a wait.
        assertTrue(Screens.texts(checkout.get()).contains("深圳市福田区中心路8号"));
    }

    @Test
    public void favouriteGoodsAreListedAndRemoved() {
        myCenter("13800000000", "123456").findViewById(R.id.mall_myproduct).performClick();
        ActivityController<Activity> list = next();
        ListView rows = (ListView) list.get().findViewById(R.id.colleciton_listview);
        assertTrue(until(() -> rows.getChildCount() == 1 && Screens.texts(rows).contains("智能手机")));
        // The row's delete button comes first, then pic_delete in the same row removes the
        // favourite.
        rows.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        rows.getChildAt(0).findViewById(R.id.pic_delete).performClick();
        assertTrue(until(() -> rows.getChildCount() == 0));
        back(list);
        // After the return the list screen shows its empty view.
        assertTrue(until(() -> list.get().findViewById(R.id.no_book_goods).getVisibility() == View.VISIBLE));
    }

    @Test
    public void unfollowingEachStoreOnItsPageEmptiesTheStoreFavourites() {
        myCenter("13800000000", "123456").findViewById(R.id.mall_mystore).performClick();
        ActivityController<Activity> list = next();
        ListView rows = (ListView) list.get().findViewById(R.id.colleciton_listview);
        assertTrue(until(() -> rows.getChildCount() == 2 && Screens.texts(rows).contains("美味零食")));
        unfollowFirst(list, rows);
        assertTrue(until(() -> rows.getChildCount() == 1));
        // Only the first text of the remaining row is compared.
        assertEquals(List.of("数码之家"), Screens.texts(rows).subList(0, 1));
        unfollowFirst(list, rows);
        assertTrue(until(() -> rows.getChildCount() == 0));
        TextView empty = (TextView) list.get().findViewById(R.id.no_book_goods);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("还没有收藏的店铺", empty.getText().toString());
    }

    /** Opens the store of the list's first row, unfollows it on its page and returns to the list. */
    private static void unfollowFirst(ActivityController<Activity> list, ListView rows) {
        // Opens the first row's store and reads the collection button on the first page of its
        // pager.
        rows.getChildAt(0).findViewById(R.id.mall_brand_item_lay).performClick();
        ActivityController<Activity> store = next();
        StoreHomeFragment page = (StoreHomeFragment) ((FragmentPagerAdapter) ((ViewPager) store.get()
                .findViewById(R.id.store_pager)).getAdapter()).getItem(0);
        String followed = store.get().getString(R.string.already_collected);
        // Waits until the button shows the already-collected label, so that the tap unfollows the
        // store instead of following it.
        assertTrue(until(() -> followed.equals(page.collectionView.getText().toString())));
        page.collectionView.performClick();
        assertTrue(until(() -> !followed.equals(page.collectionView.getText().toString())));
        // Finishes the store and cycles the list, so that the list reloads without the unfollowed
        // store.
        store.get().finish();
        back(list);
    }
}
