/*
 * Runs the shop's main screen: a five-page ViewPager of fragments with a row of tab TextViews,
 * plus a full-screen overlay view with a blinking hint. onCreate logs in again with the stored
 * phone and password, clears cached AppState lists, sets up the overlay, registers a broadcast
 * receiver, builds the tabs and then the pager, and sends the mall-service, logo and WX requests.
 * Tab clicks, swipes and the home and cart fragments' callbacks all end in pager.setCurrentItem
 * and updateTabSelection, which share the page order 0 home, 1 category, 2 brand, 3 cart, 4 my
 * center. The static isActive flag is true only between onResume and onPause.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import app.animation.GoldDropView;
import com.google.gson.internal.LinkedTreeMap;
import app.config.AppConstants;
import app.config.AppState;
import app.net.ApiUrls;
import app.task3.PayWayTask;
import app.task2.GetCheckWXPayTask;
import app.task2.GetMallLogTask;
import app.task2.LoginTask;
import app.task2.MallMidListTask;
import app.task2.ServiceTask;
import app.task.TaskListener;
import com.mx.talbetia.lord.common.util.ImageUtil;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.talbetia.lord.ui.view.PullDoorView;
import com.mx.talbetia.sdk.jpush.PushUtil;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class HomeShopActivity extends FragmentActivity implements View.OnClickListener, HomeFragment.TabSwitchListener, ShoppingCartFragment.OnIndexSelectedListener {

    /**
     * Tab labels indexed 0 home, 1 category, 2 brand, 3 cart, 4 my center; this order must match
     * the fragment list built in initPager.
     */
    private TextView homePageTitle, brandTitle, categoryTitle, cartTitle, myCenterTitle;
    private ViewPager pager;
    private HomeFragment homeFragment;
    private CategoryFragment categoryFragment;
    private BrandFragment brandFragment;
    private ShoppingCartFragment shoppingCartFragment;
    private MyCenterFragment myCenterFragment;
    private List<Fragment> fragments;
    private TextView hintText, hintButton;
    PullDoorView doorView;
    /**
     * screenHeight holds the screen height in pixels, set in initHint; the touch positions start at zero.
     */
    int screenHeight, touchStartY, touchCurrentY, touchOffsetY = 0;
    private GoldDropView goldDropView;
    PopupWindow popupWindow;
    /**
     * Static, so it is shared by every instance and readable from other classes without an
     * activity reference.
     */
    public static boolean isActive = false;
    private MessageReceiver messageReceiver;
    /**
     * The only action MessageReceiver acts on; registerMessageReceiver adds it to the receiver's
     * filter.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String TITLE_KEY = "title";
    public static final String MESSAGE_KEY = "message";
    public static final String EXTRAS_KEY = "extras";
    /**
     * Time of the last back press that showed the exit toast; 0 makes the next press always show
     * the toast.
     */
    private long lastBackPressTime;
    public LinkedTreeMap<String, String> extraMap = null;
    private String fromPage = "";

    /**
     * Builds the gold-drop overlay, shows it centred over parent and stores goldDropView and
     * popupWindow in fields, which onPause later uses to stop the animation and dismiss it. It
     * also turns the activity window's own background black.
     */
    @SuppressLint("NewApi")
    PopupWindow createGoldPopup(View parent, boolean cancel) {

        // 创建金币下落视图
        goldDropView = new GoldDropView(HomeShopActivity.this);
        // 获取布局对象，并把金币下落视图放入其中
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.view_drop_gold_animation, null);
        LinearLayout containerLayout = (LinearLayout) contentView.findViewById(R.id.container);
        containerLayout.addView(goldDropView);
        // 设置背景为黑色
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // 设置落金币数目（层数）
        goldDropView.startDropping(16);
        // 不使用额外的绘制层
        goldDropView.setLayerType(View.LAYER_TYPE_NONE, null);
        // 创建PopupWindow，设置宽高
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 半透明背景
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_color));
        // The background is set before the outside-touch and focus flags, so the popup has a
        // drawable behind its touch handling.
        popupWindow.setBackgroundDrawable(dw);
        // 设置外部可以点击，点击外部时应该dismiss PopupWindow
        popupWindow.setOutsideTouchable(true);
        // Focusable lets the popup take key and touch focus away from the activity while it is
        // shown.
        popupWindow.setFocusable(true);
        // 显示在指定View上
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Both buttons get the coin container, so their handlers can work on the view that holds
        // the gold animation.
        contentView.findViewById(R.id.btn_ikow).setOnClickListener(new ViewRecordsClickListener(this, containerLayout));
        contentView.findViewById(R.id.positiveButton).setOnClickListener(new DismissClickListener(this, containerLayout));
        return popupWindow;

    }

    /**
     * Only moves the pager; the tab highlight then follows from PageChangeListener.onPageSelected.
     */
    private class TabClickListener implements View.OnClickListener {
        private int position = 0;

        public TabClickListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(position);
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set first
     * from its minimum size, or the icon would have no size. colorId is used as an ARGB colour
     * such as Color.WHITE or 0xff66d5de, not a resource id.
     */
    private void setTabIcon(TextView textView, int resId, int colorId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setTextColor(colorId);
    }

    /**
     * First resets all five tabs to white with their plain icons, then highlights the one at
     * position; a position outside 0 to 4 leaves every tab plain.
     */
    private void updateTabSelection(int position) {
        homePageTitle.setBackgroundDrawable(null);
        categoryTitle.setBackgroundDrawable(null);
        brandTitle.setBackgroundDrawable(null);
        cartTitle.setBackgroundDrawable(null);
        myCenterTitle.setBackgroundDrawable(null);
        setTabIcon(homePageTitle, R.drawable.home_page_log, Color.WHITE);
        setTabIcon(categoryTitle, R.drawable.category_log, Color.WHITE);
        setTabIcon(brandTitle, R.drawable.brand_log, Color.WHITE);
        // The account string is then used as a preference key holding an int.
        String accountString = PreferenceUtil.getInstance().getPreferences()
                .getString("phone_account", "");
        // The alternate cart icon needs both a nonzero int stored under the account key and a
        // non-empty login token; either one missing gives the plain cart icon.
        if (PreferenceUtil.getInstance().getPreferences().getInt(accountString, 0) != 0 && AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
            setTabIcon(cartTitle, R.drawable.shopping_cart_log3, Color.WHITE);
        } else {
            setTabIcon(cartTitle, R.drawable.shopping_cart_log, Color.WHITE);
        }
        setTabIcon(myCenterTitle, R.drawable.mycenter_log, Color.WHITE);
        // The selected tab's icon and colour override the reset above, so a selected cart tab
        // shows the highlighted icon whichever plain cart icon was chosen.
        switch (position) {
            case 0:
                setTabIcon(homePageTitle, R.drawable.home_page_log2, 0xff66d5de);
                break;
            case 1:
                setTabIcon(categoryTitle, R.drawable.category_log2, 0xff66d5de);
                break;
            case 2:
                setTabIcon(brandTitle, R.drawable.brand_log2, 0xff66d5de);
                break;
            case 3:
                setTabIcon(cartTitle, R.drawable.shopping_cart_log2, 0xff66d5de);
                break;
            case 4:
                setTabIcon(myCenterTitle, R.drawable.mycenter_log2, 0xff66d5de);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the overlay: starts the hint blink, decides from fromPage and stored JSON whether
     * the overlay and hint button show, records the screen height and attaches the swipe touch
     * listener. Outside the welcome path, or with nothing stored, both are hidden and a HINT
     * request goes out if a token exists.
     */
    private void initHint() {
        doorView = (PullDoorView) findViewById(R.id.myImage);
        hintText = (TextView) findViewById(R.id.tv_hint);
        hintButton = (TextView) findViewById(R.id.btn_hint);
        //文本闪烁效果
        Animation el1 = new AlphaAnimation(0.2f, 1.0f);
        el1.setDuration(1500);
        el1.setRepeatMode(Animation.REVERSE);
        el1.setRepeatCount(Animation.INFINITE);
        hintText.startAnimation(el1);
        String picGuangGao = PreferenceUtil.getInstance().getPreferences().getString(
                "guang_gao", "");
        // fromPage comes straight from the "from" intent extra; if the extra is missing it is null
        // and treated as not coming from the welcome page.
        if ("welcome".equals(fromPage)) {
            if (picGuangGao != null && !picGuangGao.equals("") && picGuangGao.length() != 0) {
                LinkedTreeMap<String, ArrayList<LinkedTreeMap<String, String>>> resultMap = JsonUtil.fromJson(picGuangGao, new HomeShopMapTask(HomeShopActivity.this));
                ArrayList<LinkedTreeMap<String, String>> jsonArray = resultMap.get("result");
                // Math.random() is in [0, 1), so count is 1 to size and count - 1 is a valid
                // index. Example: size 3, random 0.7 gives 3.1, then 3, then index 2. The stored
                // list needs at least one entry.
                int count = (int) (Math.random() * jsonArray.size() + 1);
                Bitmap bitmap = ImageUtil.loadBitmap(jsonArray.get(count - 1).get("picture"),
                        HomeShopActivity.this);
                // The overlay shows only when the chosen picture yields a bitmap.
                if (bitmap != null) {
                    doorView.setVisibility(View.VISIBLE);
                } else {
                    doorView.setVisibility(View.GONE);
                }
                String url = jsonArray.get(count - 1).get("link");
                // The hint button appears only when the chosen entry has a non-empty link, and its
                // click listener gets that link.
                if (url != null && !url.equals("") && url.length() != 0) {
                    hintButton.setVisibility(View.VISIBLE);
                    hintButton.setOnClickListener(new UrlOpenClickListener(HomeShopActivity.this, url));
                } else {
                    hintButton.setVisibility(View.GONE);
                }
            } else {
                doorView.setVisibility(View.GONE);
                hintButton.setVisibility(View.GONE);
                if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                    getPayWayData(doorView);
                }
            }
        } else {
            doorView.setVisibility(View.GONE);
            hintButton.setVisibility(View.GONE);
            if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                getPayWayData(doorView);
            }
        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics measure = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(measure);
        // Stored for the touch handling of the overlay.
        screenHeight = measure.heightPixels;
        BounceInterpolator bi = new BounceInterpolator();
        Scroller s = new Scroller(this, bi);
        // The Scroller uses a BounceInterpolator, so scrolls it drives end with a bounce.
        doorView.setOnTouchListener(new ShopSwipeTouchListener(this, s));
    }

    /**
     * Must run before initPager, which reads the pager field assigned here; onStart also relies on
     * cartTitle. Only home is highlighted here because the pager starts on page 0.
     */
    private void initTabs() {
        pager = (ViewPager) findViewById(R.id.pager);
        homePageTitle = (TextView) findViewById(R.id.home_page_title);
        categoryTitle = (TextView) findViewById(R.id.category_title);
        brandTitle = (TextView) findViewById(R.id.brand_title);
        cartTitle = (TextView) findViewById(R.id.shopping_cart_title);
        myCenterTitle = (TextView) findViewById(R.id.myCenter_title);
        setTabIcon(homePageTitle, R.drawable.home_page_log2, 0xff66d5de);
        homePageTitle.setFocusable(true);
        homePageTitle.setOnClickListener(new TabClickListener(0));
        categoryTitle.setOnClickListener(new TabClickListener(1));
        brandTitle.setOnClickListener(new TabClickListener(2));
        cartTitle.setOnClickListener(new TabClickListener(3));
        myCenterTitle.setOnClickListener(new TabClickListener(4));
    }

    /**
     * Fires for swipes and for setCurrentItem calls alike, so it keeps the tab row in step with
     * the visible page.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            updateTabSelection(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * getItem and getCount read the list given to the two-argument constructor, which is the only
     * one initPager uses.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * No page titles; the tab TextViews act as the labels.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * The add order sets page indices and must match the tab positions. An offscreen limit of 4
     * with 5 pages keeps every page alive. The change listener is attached after
     * setCurrentItem(0), so the start selection does not call updateTabSelection; initTabs has
     * already highlighted home.
     */
    private void initPager() {
        homeFragment = new HomeFragment();
        categoryFragment = new CategoryFragment();
        brandFragment = new BrandFragment();
        shoppingCartFragment = new ShoppingCartFragment();
        myCenterFragment = new MyCenterFragment();
        homeFragment.setCallback(this);
        shoppingCartFragment.setOnIndexSelectedListener(this);

        fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(categoryFragment);
        fragments.add(brandFragment);
        fragments.add(shoppingCartFragment);
        fragments.add(myCenterFragment);

        pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments));
        pager.setOffscreenPageLimit(4);
        pager.setCurrentItem(0, true);
        pager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Sends {"request":"WX","param":{"mid":...}}; the task gets the check_order_lay container and
     * ShareConfigCallback receives the result.
     */
    private void loadWxPayInfo() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", AppConstants.mid);
        HashMap<String, Object> root = new HashMap<>();
        root.put("request", "WX");
        root.put("param", params);

        String param = JsonUtil.toJson(root);
        GetCheckWXPayTask task = new GetCheckWXPayTask("", this, (ViewGroup) findViewById(R.id.check_order_lay), param);
        TaskListener callback = new ShareConfigCallback(HomeShopActivity.this, task);
        task.execute(callback);
    }

    /**
     * Same request shape as loadWxPayInfo with request LOGO; ImageConfigCallback receives the
     * result.
     */
    private void loadLogo() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", AppConstants.mid);
        HashMap<String, Object> root = new HashMap<>();
        root.put("request", "LOGO");
        root.put("param", params);

        // build parameter string
        String param = JsonUtil.toJson(root);

        GetMallLogTask task = new GetMallLogTask("", this, (ViewGroup) findViewById(R.id.check_order_lay), param);
        TaskListener callback = new ImageConfigCallback(this, task);
        task.execute(callback);
    }

    /**
     * finish() removes this screen, so Back from HomeActivity does not return here.
     */
    private void goHome() {
        Intent intent = new Intent();
        intent.setClass(HomeShopActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Reacts only to MESSAGE_RECEIVED_ACTION; extras are added to the text only when
     * PushUtil.isEmpty reports them non-empty.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(MESSAGE_KEY);
                String extras = intent.getStringExtra(EXTRAS_KEY);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!PushUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Callback from HomeFragment: index 0 opens the category page, 1 the brand page, and 2 leaves
     * for HomeActivity; other values do nothing.
     */
    @Override
    public void onTabSelected(int index) {
        switch (index) {
            case 0:
                pager.setCurrentItem(1);
                updateTabSelection(1);
                break;
            case 1:
                pager.setCurrentItem(2);
                updateTabSelection(2);
                break;
            case 2:
                goHome();
                break;

            default:
                break;
        }
    }

    /**
     * fromPage must be read before initHint uses it. The cached AppState lists are cleared before
     * initPager creates the fragments. Both register and unregister of the receiver pair with
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_shop);
        fromPage = getIntent().getStringExtra("from");
        // Stored values default to empty strings, so login sends nothing unless both phone and
        // password were saved.
        login(true, PreferenceUtil.getInstance().getPreferences().getString("phone_account", ""),
                PreferenceUtil.getInstance().getPreferences().getString("pwd_account", ""));
        AppState.homeGoods = null;
        AppState.brandShops = null;
        AppState.earlyBuyItems = null;
        initHint();
        lastBackPressTime = 0;
        registerMessageReceiver();
        initTabs();
        initPager();

        // The mall service is fetched only once per process, while mallService is still null.
        if (AppState.mallService == null) {
            loadMallService(null, null);
        }
        loadLogo();
        loadWxPayInfo();
    }

    /**
     * Adds the token only when logged in. pwd and spin are passed straight to ServiceTask;
     * onCreate passes null for both. SilentFailureCallback handles the result.
     */
    public void loadMallService(String pwd, ViewGroup spin) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", AppConstants.mid);
        if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
            params.put("token", AppState.loginInfo.get("token"));
        }

        HashMap<String, Object> root = new HashMap<>();
        root.put("request", "MALLSERVICE");
        root.put("param", params);

        // build parameter string
        String param = JsonUtil.toJson(root);

        ServiceTask task = new ServiceTask(pwd, this, spin, param);
        TaskListener callback = new SilentFailureCallback(HomeShopActivity.this);
        task.execute(callback);
    }

    public void login(boolean finish, String phone, String passwd) {
        // Logs in only when both fields are non-empty; a null phone or password throws here. The
        // remembered password is kept already encrypted, so it is sent as it is.
        if (finish && passwd.length() != 0 && phone.length() != 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);// phone
            params.put("pwd", passwd);// pwd
            params.put("mid", AppConstants.mid);// mid
            HashMap<String, Object> root = new HashMap<>();
            root.put("request", "ULOGIN");
            root.put("param", params);
            // build parameter string
            String param = JsonUtil.toJson(root);
            // No container view is given to the login task, and NoOpCallback handles its result.
            LoginTask mLoginTask = new LoginTask("", this, null, param);
            NoOpCallback callback = new NoOpCallback(HomeShopActivity.this);
            mLoginTask.execute(callback);
        }
    }

    /**
     * Callback from ShoppingCartFragment: only index 0 is handled, returning to the home page.
     */
    @Override
    public void onIndexSelected(int position) {
        switch (position) {
            case 0:
                pager.setCurrentItem(0);
                updateTabSelection(0);
                break;

            default:
                break;
        }
    }

    /**
     * Sends the city under the key "string" with request LOCATION and logs the request map;
     * ShowListCallback handles the list result.
     */
    public void loadLocation(String city) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("string", city);
        HashMap<String, Object> root = new HashMap<>();
        root.put("request", "LOCATION");
        root.put("param", params);
        String param = JsonUtil.toJson(root);
        Log.i("resultString", "mid == " + root);
        MallMidListTask task = new MallMidListTask("", this, param);
        TaskListener callback = new ShowListCallback(HomeShopActivity.this, task);
        task.execute(callback);
    }

    /**
     * Expects AppState.loginInfo to be non-null; callers check for a token first.
     */
    public void getPayWayData(View view) {
        // Sends a HINT request with mid and token to ApiUrls.moneBuyUrl; the given view goes to
        // OrderStatusCallback.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", AppConstants.mid);
        params.put("token", AppState.loginInfo.get("token"));
        HashMap<String, Object> root = new HashMap<>();
        root.put("request", "HINT");
        root.put("param", params);
        String param = JsonUtil.toJson(root);
        PayWayTask mTask = new PayWayTask("", this, null, param, ApiUrls.moneBuyUrl);
        mTask.execute(new OrderStatusCallback(HomeShopActivity.this, mTask, view));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the one receiver made by registerMessageReceiver in onCreate, before
        // super.onDestroy().
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Exits when two back presses come within 2000 ms. Example: lastBackPressTime 0, press
            // at 10000 gives a toast and stores 10000; a press at 11500 (gap 1500) exits; a press
            // at 12500 (gap 2500) shows the toast again. A gap of exactly 2000 exits.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.again_to_exit)
                                + "《"
                                + getResources().getString(R.string.app_name)
                                + "》", Toast.LENGTH_LONG).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {

                // Ends the whole process, not only this activity.
                System.exit(0);
            }
            // Consuming Back stops the default handling from finishing the activity on the first
            // press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        isActive = false;
        // Both fields are set only by createGoldPopup, and they stay set after dismiss, so every
        // later pause stops and dismisses again.
        if (goldDropView != null && popupWindow != null) {
            goldDropView.stopDropping();
            popupWindow.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        isActive = true;
        super.onResume();
    }

    /**
     * Called once from onCreate; each call makes a new receiver and overwrites the field, and
     * onDestroy unregisters only the one in the field.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(messageReceiver, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        String accountString = PreferenceUtil.getInstance().getPreferences()
                .getString("phone_account", "");
        // Same cart-icon rule as updateTabSelection, run again on each start so the icon follows
        // any change in login state.
        if (PreferenceUtil.getInstance().getPreferences().getInt(accountString, 0) != 0 && AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
            setTabIcon(cartTitle, R.drawable.shopping_cart_log3, Color.WHITE);
        } else {
            setTabIcon(cartTitle, R.drawable.shopping_cart_log, Color.WHITE);
        }
        // pager and its adapter are set in onCreate, which always runs before the first onStart.
        pager.getAdapter().notifyDataSetChanged();
    }
}
