/*
 * Drives a user-centre screen: it shows account details, counters for orders by status, a gold
 * balance and points, plus a column of menu rows that open other screens. onAttach stores the host
 * activity as context, then onCreateView calls initViews, which inflates the layout, looks up
 * every view and gives each clickable view a MenuClickListener whose fixed index picks the action.
 * All screen data comes from three requests, loadOrderStatus (ORDERSTATUS), requestPoints (QMJF)
 * and loadBalance (MONEY), which build a JSON body and hand it to a task together with a callback
 * that receives this fragment. Whether the user is logged in is decided everywhere by a non-empty
 * "token" in AppState.loginInfo, and onResume uses it to switch between the member view and the
 * guest view.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConstants;
import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.popup.MyMenuPopup;
import app.task2.UserQmjfTask;
import app.task3.ApiResponse;
import app.task3.CheckOrderTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.talbetia.lord.ui.view.DampView;
import com.mx.talbetia.lord.ui.view.RoundImageView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * A support-library Fragment whose views are all created in initViews; the context field must be
 * set by onAttach before onCreateView runs, because initViews builds the popup with it.
 */
public class MyCenterFragment extends Fragment {

    private OnIndexSelectedListener listener;

    /**
     * Inflated in initViews and returned from onCreateView; it is also passed as the container
     * view to the order-status and points tasks.
     */
    View rootView;

    /**
     * Set from getActivity() in onAttach and used for every Intent, Toast, dialog, popup and task
     * in this class; it is null before the fragment is attached.
     */
    Context context;

    private RelativeLayout headLayout;

    RoundImageView headImage;

    /**
     * The five order-status shortcut areas; they are the click targets for listener indices 1 to
     * 5, in the order they are declared.
     */
    private RelativeLayout noPayLayout, noDeliveryLayout, noGoodsLayout, noEvaluationLayout, noRefundLayout;


    TextView noPayCount, noDeliveryCount, noGoodsCount, noEvaluationCount, noRefundCount;

    // 订单状态
    LinkedTreeMap<String, Object> orderStatusMap = null;

    /**
     * Menu rows wired to listener indices 6 to 14 in declaration order; each label is indented
     * with two tab characters in initViews.
     */
    private TextView addressText, orderText, storeText, productText, messageBoxText, newsText, movieText, afterServiceText, aboutText;

    private TextView indianaRecordsText;

    /**
     * Dropped down under the settings button (index 0), but only when a user is logged in.
     */
    private MyMenuPopup accountPopup;

    /**
     * Created in initViews before the popup, because the popup is constructed with it.
     */
    private Handler handler;

    TextView editButton,accountNumText;

    /**
     * Set the first time onCreateView sends its startup requests, so a later onCreateView on the
     * same instance does not send them again while orderStatusMap is still null.
     */
    boolean requested = false;

    LinearLayout goldLayout;
    TextView goldText;

    /**
     * Sent as the "pay_type" extra when the recharge button (index 16) is tapped; it holds the
     * empty string until something assigns it.
     */
    String payType = "";

    TextView rechargeButton;
    private TextView rechargeRecordButton;

    /**
     * Two-decimal money pattern, for example 12.5 formats as "12.50" and 3 as "3.00".
     */
    DecimalFormat moneyFormat = new DecimalFormat("0.00");
    TextView pointsText;

    //刚进来
    @SuppressLint("HandlerLeak")
    private void initViews() {
        // Inflates with no parent, so onCreateView's inflater and container are not used; each
        // call builds a fresh view tree, fresh listeners and a fresh popup.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.mall_my_center_page, null);

        handler = new UserInfoHandler(this);
        // The popup gets the handler created just above, so these two lines must stay in this
        // order.
        accountPopup = new MyMenuPopup(context, this.handler);

        editButton = (TextView) rootView.findViewById(R.id.mycenter_editor_btn);
        // Initial label only; onResume replaces it with the login label when no token is present.
        editButton.setText(getResources().getString(R.string.set_up));

        accountNumText= (TextView) rootView.findViewById(R.id.mall_myaccount_num);
        pointsText = (TextView) rootView.findViewById(R.id.my_qmjf);

        headLayout = (RelativeLayout) rootView.findViewById(R.id.mall_mycenter_head);

        DampView dampView = (DampView)rootView.findViewById(R.id.mall_mycenter_scrollview);

        // The damping scroll view is handed the header layout so it can act on that view while the
        // page scrolls.
        dampView.setView(headLayout);

        headImage = (RoundImageView) rootView.findViewById(R.id.mall_mycenter_head_image);

        noPayLayout = (RelativeLayout) rootView.findViewById(R.id.mycenter_state_nopay);
        noDeliveryLayout = (RelativeLayout) rootView.findViewById(R.id.mycenter_state_nodelivery);
        noGoodsLayout = (RelativeLayout) rootView.findViewById(R.id.mycenter_state_nogoods);
        noEvaluationLayout = (RelativeLayout) rootView.findViewById(R.id.mycenter_state_noevaluation);
        noRefundLayout = (RelativeLayout) rootView.findViewById(R.id.mycenter_state_norefund);

        noPayCount = (TextView) rootView.findViewById(R.id.mycenter_state_nopay_num);
        noDeliveryCount = (TextView) rootView.findViewById(R.id.mycenter_state_nodelivery_num);
        noGoodsCount = (TextView) rootView.findViewById(R.id.mycenter_state_nogoods_num);
        noEvaluationCount = (TextView) rootView.findViewById(R.id.mycenter_state_noevaluation_num);
        noRefundCount = (TextView) rootView.findViewById(R.id.mycenter_state_norefund_num);

        goldLayout = (LinearLayout) rootView.findViewById(R.id.the_gold_lay);
        goldText = (TextView) rootView.findViewById(R.id.the_gold);
        rechargeButton = (TextView) rootView.findViewById(R.id.goto_recharge);
        rechargeRecordButton = (TextView) rootView.findViewById(R.id.recharge_record);

        addressText = (TextView) rootView.findViewById(R.id.mall_myaddress);
        orderText = (TextView) rootView.findViewById(R.id.mall_myorder);
        indianaRecordsText = (TextView) rootView.findViewById(R.id.my_indiana_records);
        storeText = (TextView) rootView.findViewById(R.id.mall_mystore);
        productText = (TextView) rootView.findViewById(R.id.mall_myproduct);
        messageBoxText = (TextView) rootView.findViewById(R.id.mall_mymessage_box);
        newsText = (TextView) rootView.findViewById(R.id.mall_mythefood);
        movieText = (TextView) rootView.findViewById(R.id.mall_mylatest_movie);
        afterServiceText = (TextView) rootView.findViewById(R.id.mall_myafter_service);
        aboutText = (TextView) rootView.findViewById(R.id.mall_myabout_our);

        // The leading "\t\t" indents each menu label by two tab characters ahead of the localized
        // text.
        addressText.setText("\t\t" + getResources().getString(R.string.shipping_address));
        orderText.setText("\t\t" + getResources().getString(R.string.my_orders));
        indianaRecordsText.setText("\t\t" + getResources().getString(R.string.indiana_records));
        storeText.setText("\t\t" + getResources().getString(R.string.collection_shops));
        productText.setText("\t\t" + getResources().getString(R.string.my_collection));
        messageBoxText.setText("\t\t" + getResources().getString(R.string.the_message_box));
        newsText.setText("\t\t" + getResources().getString(R.string.hot_news));
        movieText.setText("\t\t" + getResources().getString(R.string.my_movie));
        afterServiceText.setText("\t\t" + getResources().getString(R.string.after_sales_service));
        aboutText.setText("\t\t" + getResources().getString(R.string.about_us));

        // The number given to each listener selects its case in MenuClickListener.onClick: 0 is
        // settings, 1 to 5 are order states, 6 to 14 are menu rows, 15 is the avatar, 16 and 17
        // are recharge and recharge history, and 18 is the indiana records row.
        editButton.setOnClickListener(new MenuClickListener(0));
        noPayLayout.setOnClickListener(new MenuClickListener(1));
        noDeliveryLayout.setOnClickListener(new MenuClickListener(2));
        noGoodsLayout.setOnClickListener(new MenuClickListener(3));
        noEvaluationLayout.setOnClickListener(new MenuClickListener(4));
        noRefundLayout.setOnClickListener(new MenuClickListener(5));

        addressText.setOnClickListener(new MenuClickListener(6));
        orderText.setOnClickListener(new MenuClickListener(7));
        storeText.setOnClickListener(new MenuClickListener(8));
        productText.setOnClickListener(new MenuClickListener(9));
        messageBoxText.setOnClickListener(new MenuClickListener(10));
        newsText.setOnClickListener(new MenuClickListener(11));
        movieText.setOnClickListener(new MenuClickListener(12));
        afterServiceText.setOnClickListener(new MenuClickListener(13));
        aboutText.setOnClickListener(new MenuClickListener(14));
        headImage.setOnClickListener(new MenuClickListener(15));

        rechargeButton.setOnClickListener(new MenuClickListener(16));
        rechargeRecordButton.setOnClickListener(new MenuClickListener(17));
        indianaRecordsText.setOnClickListener(new MenuClickListener(18));
    }

    /**
     * Sends one click to an action chosen by the number fixed at construction. Most actions need a
     * logged-in user, meaning AppState.loginInfo holds a non-empty "token"; otherwise
     * LoginActivity is opened instead.
     */
    class MenuClickListener implements View.OnClickListener {
        final MyCenterFragment fragment = MyCenterFragment.this;
        /**
         * Always replaced by the constructor argument; an index with no matching case falls to
         * default and the click does nothing.
         */
        private int position = 100;

        public MenuClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Each case first plays a click animation on its own view, using a scale of 0.8 to
            // 0.95 for most views and 0.85 for the recharge buttons, and then runs its action.
            switch (this.position) {
                case 0:
                    ViewAnimator.animateClick(editButton, 0.8f);

                    // This login test appears in many cases: loginInfo must be non-null and hold a
                    // non-null, non-empty "token".
                    if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                        accountPopup.showAsDropDown(editButton, 90, 0);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                case 1:// 待付款
                    ViewAnimator.animateClick(noPayLayout, 0.95f);

                    // The order-status gate runs before the login test. If no status map has
                    // loaded, a logged-out user gets the reminder toast, not the login screen.
                    if (orderStatusMap != null && orderStatusMap.size() != 0) {
                        // Shows the reminder and stops when the "unpay" entry is missing or its
                        // string form is empty; any non-empty value, even "0", lets the click go
                        // on.
                        if (orderStatusMap.get("unpay") == null || orderStatusMap.get("unpay").toString().length() == 0 || orderStatusMap.get("unpay").toString().equals("")) {
                            Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        // Each order-state shortcut sends a from/status pair: index 1 sends
                        // home_unpay with "1", index 2 sends home_wait with "2", and index 3 sends
                        // home_road with "3".
                        intent.putExtra("from", "home_unpay");
                        intent.putExtra("status", "1");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        // Login screens opened from order, collection and avatar clicks carry
                        // from="home"; those opened from settings, address and recharge carry no
                        // extra.
                        intent.putExtra("from", "home");
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                case 2:// 待发货
                    ViewAnimator.animateClick(noDeliveryLayout, 0.95f);
                    if (orderStatusMap != null && orderStatusMap.size() != 0) {
                        // Same gate as index 1, but it reads the "wait" entry of the status map.
                        if (orderStatusMap.get("wait") == null || orderStatusMap.get("wait").toString().length() == 0 || orderStatusMap.get("wait").toString().equals("")) {
                            Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        intent.putExtra("from", "home_wait");
                        intent.putExtra("status", "2");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                case 3:// 待收货
                    ViewAnimator.animateClick(noGoodsLayout, 0.95f);
                    if (orderStatusMap != null && orderStatusMap.size() != 0) {
                        // Same gate again, reading the "road" entry.
                        if (orderStatusMap.get("road") == null || orderStatusMap.get("road").toString().length() == 0 || orderStatusMap.get("road").toString().equals("")) {
                            Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        intent.putExtra("from", "home_road");
                        intent.putExtra("status", "3");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                case 4:// 待评价
                    ViewAnimator.animateClick(noEvaluationLayout, 0.95f);
                    // Indices 4 and 5 only show the reminder toast; they check neither login nor
                    // the status map.
                    Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();

                    break;
                case 5:// 退换货
                    ViewAnimator.animateClick(noRefundLayout, 0.95f);
                    Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();

                    break;
                case 6:// 收货地址
                    ViewAnimator.animateClick(addressText, 0.95f);

                    // Opens the shipping-address screen only for a logged-in user; otherwise it
                    // falls back to the login screen.
                    if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                        Intent intent = new Intent(context, AddressActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                case 7:// 我的订单
                    ViewAnimator.animateClick(orderText, 0.95f);

                    if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        // The full order list sends from="home_alllist" and no "status" extra,
                        // unlike the three status shortcuts.
                        intent.putExtra("from", "home_alllist");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                case 8:// 收藏店铺
                    ViewAnimator.animateClick(storeText, 0.95f);

                    if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                        Intent intent = new Intent(context, MyCollectionActivity.class);
                        // Indices 8 and 9 open the same collection activity and are told apart
                        // only by the "from" extra, StoreCollection or GoodsCollection.
                        intent.putExtra("from", "StoreCollection");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                case 9:// 收藏产品
                    ViewAnimator.animateClick(productText, 0.95f);

                    if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                        Intent intent = new Intent(context, MyCollectionActivity.class);
                        intent.putExtra("from", "GoodsCollection");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                case 10:// 消息盒子
                    ViewAnimator.animateClick(messageBoxText, 0.95f);
                    // The message box opens without a login check, tagged FROM_LAY="shop_message".
                    Intent intent = new Intent(context, MessageBoxActivity.class);
                    intent.putExtra("FROM_LAY", "shop_message");
                    startActivity(intent);
                    break;
                case 11:// 热门资讯
                    ViewAnimator.animateClick(newsText, 0.95f);
                    // Opens a web page only when AppState.mallService has a non-empty "news" URL;
                    // otherwise the tap has no visible effect apart from the animation.
                    if (AppState.mallService != null && AppState.mallService.size() != 0) {
                        if (AppState.mallService.get("news") != null && !AppState.mallService.get("news").equals("")) {
                            String news_address = AppState.mallService.get("news");
                            Intent intent1 = new Intent(context, HtmlActivity.class);
                            intent1.putExtra("addressUrl", news_address);
                            startActivity(intent1);
                        }
                    }
                    break;
                case 12:// 最新电影
                    ViewAnimator.animateClick(movieText, 0.95f);
                    if (AppState.mallService != null && AppState.mallService.size() != 0) {
                        // Same as index 11, but it uses the "movie" entry of mallService.
                        if (AppState.mallService.get("movie") != null && !AppState.mallService.get("movie").equals("")) {
                            String movie_address = AppState.mallService.get("movie");
                            Intent intent1 = new Intent(context, HtmlActivity.class);
                            intent1.putExtra("addressUrl", movie_address);
                            startActivity(intent1);
                        }
                    }
                    break;
                case 13:// 售后服务
                    ViewAnimator.animateClick(afterServiceText, 0.95f);

                    // After-sales and about-us (indices 13 and 14) open directly, with no login
                    // check.
                    Intent intent4 = new Intent(context, AfterServiceActivity.class);
                    startActivity(intent4);

                    break;
                case 14:// 关于我们
                    ViewAnimator.animateClick(aboutText, 0.95f);

                    Intent intent5 = new Intent(context, AboutOurActivity.class);
                    startActivity(intent5);

                    break;
                case 15:// 修改头像
                    ViewAnimator.animateClick(headImage, 0.95f);

                    // For a logged-in user the avatar tap offers a choice dialog: the negative
                    // button takes the camera path and the positive button takes the photo path.
                    // Both button listeners receive this MenuClickListener, not the fragment.
                    if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                        // 修改头像
                        new AlertDialog.Builder(context)
                                .setTitle(getResources().getString(R.string.modify_the_picture) + "...")
                                .setNegativeButton(getResources().getString(R.string.camera_picture), new CameraClickListener(this))
                                .setPositiveButton(getResources().getString(R.string.photo_picture), new PhotoClickListener(this))
                                .show();
                    } else {
                        Intent intent1 = new Intent();
                        intent1.putExtra("from", "home");
                        intent1.setClass(context, LoginActivity.class);
                        startActivity(intent1);
                    }

                    break;

                case 16:// 充值

                    ViewAnimator.animateClick(rechargeButton, 0.85f);

                    if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                        Intent intent_1 = new Intent(context, GotoRechargeActivity.class);
                        // Forwards whatever payType holds at the moment of the click, which starts
                        // as the empty string.
                        intent_1.putExtra("pay_type", payType);
                        startActivity(intent_1);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setClass(context, LoginActivity.class);
                        startActivity(intent1);
                    }
                    break;
                case 17:// 充值记录
                    ViewAnimator.animateClick(rechargeRecordButton, 0.85f);

                    if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                        // Recharge history (index 17) and indiana records (index 18) follow the
                        // same login-or-redirect pattern, with no extras.
                        Intent intent_1 = new Intent(context, IRechargeRecordListActivity.class);
                        startActivity(intent_1);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setClass(context, LoginActivity.class);
                        startActivity(intent1);
                    }

                    break;
                case 18:// 夺宝记录列表
                    ViewAnimator.animateClick(indianaRecordsText, 0.95f);

                    if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                        Intent intent_1 = new Intent(context, IndianaRecordsListActivity.class);
                        startActivity(intent_1);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setClass(context, LoginActivity.class);
                        startActivity(intent1);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    // 创建
    public static MyCenterFragment newInstance(int index) {
        // Puts the given index in the arguments bundle under the key "index".
        MyCenterFragment f = new MyCenterFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    // 创建
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views are rebuilt on every call, so references held by the earlier view tree are
        // replaced.
        initViews();

        // Startup requests go out only for a logged-in user who has no status map yet and has not
        // sent them before; after the order-status request, points are requested only when
        // loginInfo holds a non-empty "cid".
        if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
            if (orderStatusMap == null) {
                if (!requested) {
                    requested = true;
                    loadOrderStatus((ViewGroup) rootView, false);
                    //请求积分
                    if (AppState.loginInfo.get("cid") != null && AppState.loginInfo.get("cid").length() != 0)
                        requestPoints(AppState.loginInfo.get("cid"));
                }
            }
        }

        // The view built by initViews is returned, not one inflated into the container.
        return rootView;
    }

    /**
     * 请求金币余额
     */
    public void loadBalance() {

        // The request body has the shape {"request":"MONEY","param":{token, mid, filter:"1"}}.
        // loginInfo must be non-null here, and onResume calls this only when a token exists.
        HashMap<String, String> paramsHashMap = new HashMap<String, String>();
        paramsHashMap.put("token", AppState.loginInfo.get("token"));
        paramsHashMap.put("mid", AppConstants.mid);
        paramsHashMap.put("filter", "1");

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("request", "MONEY");
        params.put("param", paramsHashMap);

        String requestText = JsonUtil.toJson(params);

        // Unlike the order-status and points requests, this task is given null in place of the
        // root view.
        CheckOrderTask testTask = new CheckOrderTask("", context, null, requestText);
        // The callback is given both this fragment and the task that will run it.
        testTask.execute(new PayTypeCallback(MyCenterFragment.this, testTask));
    }

    /**
     * Sends {"request":"QMJF","param":{mid, cid}}; unlike the other two requests, it carries no
     * token. Both callers pass it only a non-empty cid.
     */
    void requestPoints(String cid) {

        java.util.HashMap<String, String> paramsHashMap = new java.util.HashMap<String, String>();
        paramsHashMap.put("mid", AppConstants.mid);
        paramsHashMap.put("cid", cid);

        java.util.HashMap<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("request", "QMJF");
        params.put("param", paramsHashMap);

        String requestText = JsonUtil.toJson(params);

        // The result goes to an IntegralCallback bound to this fragment and to this task.
        UserQmjfTask testTask = new UserQmjfTask("", context, (ViewGroup) rootView, requestText);
        testTask.execute(new IntegralCallback(MyCenterFragment.this, testTask));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so initViews and the click handlers can rely on context being
        // set.
        context = getActivity();
    }

    // 请求订单状态数量
    public void loadOrderStatus(ViewGroup rootLayout, boolean overlayProgress) {

        // Requires a logged-in user: the token is read directly from loginInfo, and both
        // callers check it first.
        HashMap<String, String> paramsHashMap = new HashMap<String, String>();
        // Builds {"request":"ORDERSTATUS","param":{mid, token}}.
        paramsHashMap.put("mid", AppConstants.mid);
        paramsHashMap.put("token", AppState.loginInfo.get("token"));

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("request", "ORDERSTATUS");
        params.put("param", paramsHashMap);

        String requestText = JsonUtil.toJson(params);

        // The task is built with the rootView field, and its result goes to an OrderCountCallback
        // that holds this fragment.
        ApiResponse testTask = new ApiResponse("", context, (ViewGroup) rootView, requestText);
        testTask.execute(new OrderCountCallback(this, testTask));
    }

    /**
     * A callback that takes an int index, installed through setListener.
     */
    public interface OnIndexSelectedListener {

        public void onIndexSelected(int index);
    }

    public void setListener(OnIndexSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume re-checks login, so the screen catches up after the login screen or the
        // settings popup changes AppState.loginInfo.
        if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
            editButton.setText(getResources().getString(R.string.set_up));
            // The phone number comes from preferences under "phone_account", and is an empty
            // string if none has been saved.
            String phoneNum = PreferenceUtil.getInstance().getPreferences().getString("phone_account", "");
            accountNumText.setText(phoneNum);

            // The avatar image is loaded only when "logo" is non-null and non-empty; otherwise the
            // current image stays.
            if (AppState.loginInfo.get("logo") != null && !AppState.loginInfo.get("logo").equals("")) {
                String url = AppState.loginInfo.get("logo");
                ViewAnimator.loadImage(url, headImage, ImageView.ScaleType.CENTER_CROP);
            }

            // Order status and points are requested again on each resume for a logged-in user,
            // separately from the one-time requests in onCreateView.
            loadOrderStatus((ViewGroup) rootView, false);
            //请求积分
            if (AppState.loginInfo.get("cid") != null && AppState.loginInfo.get("cid").length() != 0)
                requestPoints(AppState.loginInfo.get("cid"));

            goldLayout.setVisibility(View.VISIBLE);
            // The gold row is made visible before its balance is requested.
            loadBalance();
        } else {
            // Guest state: the button shows the login label, the account line shows the tourist
            // label, the default head drawable is set and the gold row is hidden.
            editButton.setText(getResources().getString(R.string.the_login));
            accountNumText.setText(getResources().getString(R.string.tourists));
            headImage.setImageDrawable(getResources().getDrawable(R.drawable.head));
            goldLayout.setVisibility(View.GONE);

        }
    }
}
