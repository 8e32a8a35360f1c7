/*
 * Shows a store's profile page: logo and name, fan and goods counts, introduction, address,
 * shopkeeper, service phone and business hours. onCreateView builds the views, then either binds
 * the cached storeInfo map or sends a STOREINFO request; its callback stores the result and binds
 * it. Every click goes through one listener class keyed by an action code. Section rows and the
 * back button are forwarded to the host through OnSectionSelectedListener, while other views
 * favourite the store, dial the phone, open a QR code screen or show the hours and address
 * dialogs. A successful favourite request triggers a reload, so the favourite button reflects the
 * new state.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import app.task3.StoreInfoTask;
import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.TimeFormatUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.branenix.R;
import app.request.AsyncRequestTask;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreContactFragment extends Fragment {

    private RelativeLayout returnButton;

    private TextView titleName;

    /**
     * This and the other package-private views are written by StoreInfoLoadCallback when a load
     * finishes, so initViews must assign them before any load is started.
     */
    ImageView headerLogo;

    TextView headerName;

    TextView collectionView;

    TextView fansNumView;

    private TextView businessHoursView;

    TextView allBabyView;

    TextView newView;

    TextView discountView;

    TextView broadcastView;

    private RelativeLayout allBabyLayout;

    private RelativeLayout newLayout;

    private RelativeLayout discountLayout;

    private RelativeLayout broadcastLayout;

    TextView introduceContent;

    TextView addressContent;

    TextView shopkeeperName;

    TextView servicePhone;

    private ImageView shopkeeperLogo;

    private ImageView servicePhoneLogo;

    private ImageView qrcodeLogo;

    /**
     * Receives section indexes 0 to 4. It must be set through setSelectionListener before the user
     * taps a section row or the back button, because the click handler calls it directly.
     */
    private OnSectionSelectedListener selectionListener;

    /**
     * Assigned in onAttach from getActivity. It is the context for requests, dialogs and intents,
     * and StoreRefreshCallback reads it for reloads.
     */
    Context context;

    /**
     * Each entry holds "start" and "end" strings that are parsed as integers when the hours dialog
     * opens, which takes them from AppState.businessHours. While this is null or empty, the dialog
     * shows a fixed message instead of a list of ranges.
     */
    private ArrayList<LinkedTreeMap<String,String>> businessHours;

    /**
     * Holds the last successful STOREINFO result, assigned by StoreInfoLoadCallback. When it is
     * non-empty at onCreateView, the views are bound from it without a new request.
     */
    LinkedTreeMap<String, Object> storeInfo = null;

    /**
     * Inflated afresh, without a parent, by each initViews call and returned by onCreateView.
     */
    private View rootView;

    /**
     * Implemented by the host to switch sections: 1 to 4 come from the four section rows and 0
     * from the back button.
     */
    public interface OnSectionSelectedListener {
        void onSectionSelected(int index);
    }

    /**
     * Inflates the layout, looks up every view and gives each clickable view its own
     * StoreActionClickListener with an action code. It must run before any binding, since binding
     * writes into the views found here.
     */
    private void initViews() {

        rootView = getActivity().getLayoutInflater().inflate(R.layout.store_contactseller,null);

        returnButton = (RelativeLayout) rootView
                .findViewById(R.id.left_return_btn);
        returnButton.setVisibility(View.VISIBLE);

        titleName = (TextView) rootView.findViewById(R.id.title_name);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(getResources().getString(
                R.string.shop_introduction));

        headerLogo = (ImageView) rootView
                .findViewById(R.id.store_contactseller_header_log);

        headerName = ((TextView) rootView
                .findViewById(R.id.store_contactseller_header_name));
        collectionView = ((TextView) rootView
                .findViewById(R.id.store_collection));

        fansNumView = ((TextView) rootView
                .findViewById(R.id.store_header_fans_num));
        businessHoursView = ((TextView) rootView
                .findViewById(R.id.store_business_hours));

        allBabyView = ((TextView) rootView
                .findViewById(R.id.store_contactseller_allbaby));

        newView = ((TextView) rootView
                .findViewById(R.id.store_contactseller_new));

        discountView = ((TextView) rootView
                .findViewById(R.id.store_contactseller_discount));

        broadcastView = ((TextView) rootView
                .findViewById(R.id.store_contactseller_broadcast));

        allBabyLayout = ((RelativeLayout) rootView
                .findViewById(R.id.store_contactseller_allbaby_lay));

        newLayout = ((RelativeLayout) rootView
                .findViewById(R.id.store_contactseller_new_lay));

        discountLayout = ((RelativeLayout) rootView
                .findViewById(R.id.store_contactseller_discount_lay));

        broadcastLayout = ((RelativeLayout) rootView
                .findViewById(R.id.store_contactseller_broadcast_lay));

        introduceContent = ((TextView) rootView
                .findViewById(R.id.store_introduce_content));

        addressContent = ((TextView) rootView
                .findViewById(R.id.store_introduce_address_content));

        shopkeeperName = ((TextView) rootView
                .findViewById(R.id.store_shopkeeper));

        shopkeeperLogo = ((ImageView) rootView
                .findViewById(R.id.store_shopkeeper_log));

        servicePhone = ((TextView) rootView
                .findViewById(R.id.store_service_telephone));

        servicePhoneLogo = ((ImageView) rootView
                .findViewById(R.id.store_service_telephone_log));

        qrcodeLogo = ((ImageView) rootView
                .findViewById(R.id.store_qrcode_log));

        // Each code picks a branch in StoreActionClickListener.onClick; for example, 6 belongs to
        // the phone icon and 9 to the hours text.
        collectionView.setOnClickListener(new StoreActionClickListener(0));
        allBabyLayout.setOnClickListener(new StoreActionClickListener(1));

        newLayout.setOnClickListener(new StoreActionClickListener(2));

        discountLayout.setOnClickListener(new StoreActionClickListener(3));

        broadcastLayout.setOnClickListener(new StoreActionClickListener(4));

        shopkeeperLogo.setOnClickListener(new StoreActionClickListener(5));

        servicePhoneLogo.setOnClickListener(new StoreActionClickListener(6));

        qrcodeLogo.setOnClickListener(new StoreActionClickListener(7));

        returnButton.setOnClickListener(new StoreActionClickListener(8));

        businessHoursView.setOnClickListener(new StoreActionClickListener(9));

        addressContent.setOnClickListener(new StoreActionClickListener(10));

    }

    /**
     * Creates the fragment with the index stored under "index" in its arguments bundle, which
     * Android keeps when it recreates the fragment.
     */
    public static StoreContactFragment newInstance(int index) {
        StoreContactFragment f = new StoreContactFragment();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    /**
     * Ignores the supplied inflater and container, because initViews inflates its own layout. A
     * non-empty cached storeInfo, for example after the view is rebuilt, is bound at once; a null
     * or empty one starts a fresh load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        initViews();
        if (storeInfo == null) {
            // context is already set here, since onAttach runs before onCreateView.
            loadStoreInfo(context, (ViewGroup) rootView, false);
        }else{
            if (storeInfo!=null&&storeInfo.size()!=0){
                bindStoreInfo(headerLogo, headerName, fansNumView, allBabyView,
                        newView, discountView, broadcastView, collectionView,
                        storeInfo);
                // Only non-empty values replace the layout's text. StoreInfoLoadCallback binds the
                // same four fields after a fresh load.
                if (storeInfo != null && storeInfo.size() != 0 && storeInfo.get("info") != null && !storeInfo.get("info").equals("")) {
                    introduceContent.setText(storeInfo.get("info").toString());
                }
                if (storeInfo != null && storeInfo.size() != 0 && storeInfo.get("address") != null && !storeInfo.get("address").equals("")) {
                    addressContent.setText(storeInfo.get("address").toString());
                }
                if (storeInfo != null && storeInfo.size() != 0 && storeInfo.get("phone") != null && !storeInfo.get("phone").equals("")) {
                    servicePhone.setText(storeInfo.get("phone").toString());
                }
                if (storeInfo != null && storeInfo.size() != 0 && storeInfo.get("app_name") != null && !storeInfo.get("app_name").equals("")) {
                    shopkeeperName.setText(storeInfo.get("app_name").toString());
                }
            }else {
                loadStoreInfo(context, (ViewGroup) rootView, false);
            }

        }
        return rootView;
    }

    /**
     * Sends a STOREINFO request shaped like
     * {"request":"STOREINFO","param":{"mid":..,"uid":..,"token":..}}, carrying the login token or
     * an empty token when no one is logged in. The task runs asynchronously and
     * StoreInfoLoadCallback binds the result; rootView and isRefresh are passed straight to
     * StoreInfoTask.
     */
    public void loadStoreInfo(Context context, ViewGroup rootView,
                       boolean isRefresh) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        param.put("uid", AppConstants.uid);

        // A token counts as present only when it is non-null and non-empty.
        if (AppState.loginInfo != null
                && AppState.loginInfo.get("token") != null
                && AppState.loginInfo.get("token").length() != 0) {
            param.put("token", (String) AppState.loginInfo.get("token"));
        } else {
            param.put("token", "");
        }

        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", "STOREINFO");

        request.put("param", param);

        String json = JsonUtil.toJson(request);


        StoreInfoTask task = new StoreInfoTask("", context, rootView, json, isRefresh);
        // The callback holds the task so that it can read resultCode and result when the task
        // reports success.
        task.execute(new StoreInfoLoadCallback(this, task, context));


    }

    /**
     * Captures the hosting activity as the context that loadStoreInfo, dialogs and intents use
     * later.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();

    }

    /**
     * There is one instance per clickable view, and the action code fixed at construction picks
     * which branch onClick runs. It is an inner class so it can reach the fragment's views,
     * storeInfo and collected flag.
     */
    class StoreActionClickListener implements View.OnClickListener {

        private int action = 100;

        /**
         * Exposed so that the dialog button listeners built from this listener can reach the
         * fragment and its context.
         */
        final StoreContactFragment fragment = StoreContactFragment.this;

        public StoreActionClickListener(int action) {
            this.action = action;
        }

        @Override
        public void onClick(View view) {

            switch (action) {

                // Passes the collected flag set by the last bindStoreInfo; toggleCollect does
                // nothing when that flag is true.
                case 0:
                    ViewAnimator.animateClick(collectionView, .9f);
                    toggleCollect(collected);
                    break;
                case 1:
                    ViewAnimator.animateClick(allBabyLayout, .9f);
                    selectionListener.onSectionSelected(1);
                    break;

                case 2:
                    ViewAnimator.animateClick(newLayout, .9f);
                    selectionListener.onSectionSelected(2);
                    break;

                case 3:
                    ViewAnimator.animateClick(discountLayout, .9f);
                    selectionListener.onSectionSelected(3);
                    break;

                case 4:
                    ViewAnimator.animateClick(broadcastLayout, .9f);
                    selectionListener.onSectionSelected(4);
                    break;


                // The back button only reports index 0 to the host rather than closing anything
                // itself.
                case 8:
                    ViewAnimator.animateClick(returnButton, .75f);
                    selectionListener.onSectionSelected(0);

                    break;

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. Nothing happens when the phone text is empty.
                case 6:
                    ViewAnimator.animateClick(servicePhoneLogo, .9f);
                    String servicePhoneText = servicePhone.getText().toString();
                    if (servicePhoneText != null && !servicePhoneText.equals("")
                            && servicePhoneText.length() != 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + servicePhoneText));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;

                // Passes the uid, store name and logo URL to the QR code screen.
                case 7:
                    ViewAnimator.animateClick(qrcodeLogo, .8f);
                    Intent qrIntent = new Intent(context,
                            BarCodeTestActivity.class);
                    qrIntent.putExtra("uid", AppConstants.uid);
                    // Before a successful load storeInfo is null, and the name and logo go empty.
                    if (storeInfo != null && storeInfo.get("app_name") != null
                            && !storeInfo.get("app_name").equals("")) {
                        String app_name = storeInfo.get("app_name").toString();
                        qrIntent.putExtra("app_name", app_name);
                    } else {
                        qrIntent.putExtra("app_name", "");

                    }
                    if (storeInfo != null && storeInfo.get("pic") != null
                            && !storeInfo.get("pic").equals("")) {
                        String app_log = storeInfo.get("pic").toString();
                        qrIntent.putExtra("app_log", app_log);
                    } else {
                        qrIntent.putExtra("app_log", "");
                    }
                    startActivity(qrIntent);
                    break;
                // Each stored range becomes one line, "\t\t<start>\t\t~\t\t<end>\n", with both
                // ends formatted by TimeFormatUtil.formatTime; for example, two entries give a
                // two-line message. parseInt throws NumberFormatException for a start or end that
                // is not an integer.
                case 9:
                    ViewAnimator.animateClick(businessHoursView, .95f);
                    String resultString = "";
                    StringBuffer result = new StringBuffer();
                    AlertDialog.Builder buBuilder = new AlertDialog.Builder(
                            context);
                    buBuilder.setTitle(getResources().getString(
                            R.string.business_hours));
                    // The store's hours, as the store home's business request last stored them.
                    businessHours = AppState.businessHours;
                    if (businessHours != null && !businessHours.equals("")
                            && businessHours.size() != 0) {
                        for (int i = 0; i < businessHours.size(); i++) {
                            String resultStart = businessHours.get(i).get(
                                    "start");
                            int startInt = Integer.parseInt(resultStart);
                            String resultEnd = businessHours.get(i).get("end");
                            int endInt = Integer.parseInt(resultEnd);
                            result.append("\t\t").append(TimeFormatUtil.formatTime(startInt)).append("\t\t~\t\t")
                            .append(TimeFormatUtil.formatTime(endInt)).append("\n");
                        }
                        resultString = result.toString();
                        buBuilder.setMessage(resultString);
                    } else {
                        resultString = "\t\t24\u5c0f\u65f6\u8425\u4e1a";
                        buBuilder.setMessage(resultString);
                    }

                    buBuilder.setPositiveButton(
                            getResources().getString(R.string.determine),
                            new NoOpDialogClickListener(this));
                    buBuilder.create().show();
                    break;
                // Shows the address currently on screen and asks for confirmation. The positive
                // button passes that same text to MapNavigateClickListener, and the negative
                // button only closes the dialog.
                case 10:
                    ViewAnimator.animateClick(addressContent, .95f);
                    String address = addressContent.getText().toString();
                    AlertDialog.Builder alertdialog = new AlertDialog.Builder(
                            context);
                    alertdialog.setTitle(getResources().getString(
                            R.string.warm_prompt));
                    Log.i("resultString","address== "+address);
                    if (address.equals("") || address == null || address.length() == 0) {
                        alertdialog.setMessage("\t\t\u5e97\u94fa\u6ca1\u6709\u6807\u660e\u6240\u5728\u5730\u5740!");
                    } else {
                        alertdialog.setMessage("\t\t\u5e97\u94fa\u5730\u5740:\n"
                                        + "\t\t\t\t"
                                        + address
                                        + "\n\n" + "\t\t\t\u662f\u5426\u4f7f\u7528\u5730\u56fe\u5bfc\u822a?");
                    }

                    alertdialog.setPositiveButton(
                            getResources().getString(R.string.determine),
                            new MapNavigateClickListener(this, address));
                    alertdialog.setNegativeButton(
                            getResources().getString(R.string.cancel),
                            new CancelDialogClickListener(this));
                    alertdialog.create().show();
                    break;
                default:
                    break;
            }

        }

    }// end click listener

    /**
     * Writes each store field into its view only when the value is present and non-empty, so a
     * missing field leaves the earlier text in place. The keys read are pic, app_name, fans,
     * goods, newIn, discount, news and collect. It also sets the collected flag that the favourite
     * click reads.
     */
    public void bindStoreInfo(ImageView headerLogo, TextView headerName,
                              TextView fansNumView, TextView allBabyView, TextView newView,
                              TextView discountView, TextView broadcastView,
                              TextView collectionView, LinkedTreeMap<String, Object> storeInfo) {
        if (storeInfo != null && storeInfo.size() != 0
                && !storeInfo.equals("")) {
            if (storeInfo.get("pic") != null && !storeInfo.get("pic").equals("")
                    && storeInfo.get("pic").toString().length() != 0) {
                ViewAnimator.loadImage(storeInfo.get("pic").toString(),
                        headerLogo, ImageView.ScaleType.FIT_XY);
            }
            if (storeInfo.get("app_name") != null
                    && !storeInfo.get("app_name").equals("")
                    && storeInfo.get("app_name").toString().length() != 0) {
                headerName.setText(storeInfo.get("app_name").toString());
            }
            if (storeInfo.get("fans") != null
                    && !storeInfo.get("fans").equals("")
                    && storeInfo.get("fans").toString().length() != 0) {
                fansNumView.setText(storeInfo.get("fans").toString());
            }
            if (storeInfo.get("goods") != null
                    && !storeInfo.get("goods").equals("")
                    && storeInfo.get("goods").toString().length() != 0) {
                allBabyView.setText(storeInfo.get("goods").toString());
            }
            if (storeInfo.get("newIn") != null
                    && !storeInfo.get("newIn").equals("")
                    && storeInfo.get("newIn").toString().length() != 0) {
                newView.setText(storeInfo.get("newIn").toString());
            }
            if (storeInfo.get("discount") != null
                    && !storeInfo.get("discount").equals("")
                    && storeInfo.get("discount").toString().length() != 0) {
                discountView.setText(storeInfo.get("discount").toString());
            }
            if (storeInfo.get("news") != null
                    && !storeInfo.get("news").equals("")
                    && storeInfo.get("news").toString().length() != 0) {
                broadcastView.setText(storeInfo.get("news").toString());
            }
            // "Y" means the user has already added this store to favourites
            if (storeInfo.get("collect") != null
                    && !storeInfo.get("collect").equals("")
                    && storeInfo.get("collect").toString().length() != 0
                    && storeInfo.get("collect").toString().equals("Y")) {
                collected = true;
                // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to
                // its minimum size first; without this the icon would not show.
                Drawable drawable = getResources().getDrawable(
                        R.drawable.haveyes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                collectionView.setCompoundDrawables(drawable, null, null, null);
                collectionView.setText(getResources().getString(
                        R.string.already_collected));
                // These are opaque ARGB colours: grey text for the collected state here, and white
                // for the follow button below.
                collectionView.setTextColor(0xFF838281);
                collectionView
                        .setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.shape_corner4));
            } else {
                collected = false;
                Drawable drawable = getResources().getDrawable(
                        R.drawable.focuson);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                collectionView.setCompoundDrawables(drawable, null, null, null);
                collectionView.setText(getResources().getString(R.string.focus_on));
                collectionView.setTextColor(0xFFFFFFFF);
                collectionView
                        .setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.ellipse_red_background_bg2));
            }
        }
    }

    /**
     * Mirrors the last bound "collect" value. While it is true, the favourite click sends no
     * request.
     */
    private boolean collected = false;

    public void setSelectionListener(
            OnSectionSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    // Adds the store to favourites, or sends the user to log in first
    public void toggleCollect(boolean collected) {
        // Acts only when collected is false; otherwise the call returns without a request. The
        // logged-in branch sends AFAV with type "2" and the store's uid as "oid". On success,
        // StoreRefreshCallback reloads the store info, which rebinds the button from the new
        // collect value.
        if (!collected) {
            if (AppState.loginInfo != null
                    && AppState.loginInfo.get("token") != null
                    && AppState.loginInfo.get("token").length() != 0) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("mid", AppConstants.mid);
                param.put("oid", AppConstants.uid);
                param.put("type", "2");
                param.put("token", (String) AppState.loginInfo.get("token"));

                HashMap<String, Object> request = new HashMap<String, Object>();
                request.put("request", "AFAV");
                request.put("param", param);

                String json = JsonUtil.toJson(request);

                AsyncRequestTask task = new AsyncRequestTask("", context, null, json) ;
                task.execute( new StoreRefreshCallback(this));

            } else {
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.putExtra("from", "HomeStoreActivity");
                startActivity(loginIntent);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
