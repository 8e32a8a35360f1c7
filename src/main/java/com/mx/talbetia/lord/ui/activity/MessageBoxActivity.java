/*
 * Shows a message list whose source depends on the FROM_LAY extra: shop messages through an MLIST
 * request or store news through a STORENEWS request. Both are sent through GoodsListTask, with
 * different callbacks. When opened from a push, it sends the user to LoginActivity if neither the
 * remember-login preference nor a token is present. onStart then loads shop messages once a token
 * exists. The header button opens a consult dialog for a signed-in user and the login screen
 * otherwise. The back button from a push opens HomeShopActivity before finishing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import app.listing.MessageAdapter;
import app.task2.GoodsListTask;

import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.talbetia.lord.ui.view.InputDialog;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageBoxActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout leftReturnButton, editorButton;
    ListView messageListView;
    GoodsListTask messageTask;
    MessageAdapter messageAdapter;
    TextView titleText;
    private TextView titleNameText, editorButtonText;
    /**
     * Set from the FROM_LAY extra in onCreate; "shop_message", "store_message" and "jpush" select
     * the title, the request and the back behavior.
     */
    String fromSource = null;
    Handler uiHandler;

    /**
     * Holds the remember-login preference, not whether a token exists.
     */
    boolean loggedIn;
    ArrayList<String> messageTitles = new ArrayList<String>();
    ArrayList<LinkedTreeMap<String, Object>> messages = null;

    @SuppressLint("HandlerLeak")
    private void initViews() {
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        leftReturnButton.setVisibility(View.VISIBLE);
        editorButton = (RelativeLayout) findViewById(R.id.editor_btn);
        editorButton.setVisibility(View.VISIBLE);
        editorButtonText = (TextView) findViewById(R.id.editor_btn_text);
        editorButtonText.setText(getResources().getString(R.string.consulting));
        titleText = (TextView) findViewById(R.id.the_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.the_message_box));
        titleNameText = (TextView) findViewById(R.id.title_name);
        titleNameText.setVisibility(View.GONE);

        messageListView = (ListView) findViewById(R.id.have_message);

        leftReturnButton.setOnClickListener(this);
        editorButton.setOnClickListener(this);

        // The handler is created here during initViews, constructed with this activity.
        uiHandler = new MessageBoxHandler(this);

    }

    /**
     * The submit listener is given the builder as well as the activity, and the cancel listener
     * only the activity.
     */
    public void showConsultDialog() {
        InputDialog.Builder builder = new InputDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.input_consult_content));
        builder.setPositiveButton(getResources().getString(R.string.submit), new ConsultSubmitListener(MessageBoxActivity.this, builder));
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DismissDialogListener4(MessageBoxActivity.this));
        builder.create().show();
    }

    /**
     * Sends {"request":"MLIST","param":{"mid"[,"token"]}}. The token is added only when loginInfo
     * holds a non-empty one. Each call replaces messageTask.
     */
    public void loadShopMessages(String fromLay) {
        HashMap<String, String> paramPair = new HashMap<String, String>();
        paramPair.put("mid", AppConstants.mid);
        if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0)
            paramPair.put("token", AppState.loginInfo.get("token"));

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("request", "MLIST");
        params.put("param", paramPair);

        String resultString = JsonUtil.toJson(params);
        Log.i("resultString", "消息盒子resultString == " + paramPair.get("mid"));
        messageTask = new GoodsListTask("", this, (ViewGroup) findViewById(R.id.message_box_layout), resultString, fromLay);
        messageTask.execute(new MessageLoadCallback(MessageBoxActivity.this, fromLay));
    }

    /**
     * Sends {"request":"STORENEWS","param":{"uid"}} with AppConstants.uid. It uses
     * MessageRefreshCallback, whereas shop messages use MessageLoadCallback.
     */
    public void loadStoreNews(String fromLay) {
        HashMap<String, String> paramPair = new HashMap<String, String>();
        paramPair.put("uid", AppConstants.uid);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("request", "STORENEWS");
        params.put("param", paramPair);

        String resultString = JsonUtil.toJson(params);
        messageTask = new GoodsListTask("", this, (ViewGroup) findViewById(R.id.message_box_layout), resultString, fromLay);
        messageTask.execute(new MessageRefreshCallback(MessageBoxActivity.this, fromLay));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.left_return_btn:
                ViewAnimator.animateClick(leftReturnButton, 0.75f);
                // From a push, back opens HomeShopActivity and then finishes; from any other
                // source it only finishes.
                if (fromSource.equals("jpush")) {
                    intent = new Intent();
                    intent.setClass(MessageBoxActivity.this, HomeShopActivity.class);
                    startActivity(intent);
                    MessageBoxActivity.this.finish();
                } else {
                    finish();
                }
                break;
            case R.id.editor_btn:
                ViewAnimator.animateClick(editorButton, 0.75f);
                // A non-empty token opens the consult dialog. Otherwise the login screen opens
                // with from set to "home".
                if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0) {
                    showConsultDialog();
                } else {
                    intent = new Intent();
                    intent.putExtra("from", "home");
                    intent.setClass(MessageBoxActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_box_layout);

        initViews();

        // initViews runs first so that titleText and editorButton exist before the branches below
        // set them.
        fromSource = getIntent().getExtras().get("FROM_LAY").toString();
        loggedIn = PreferenceUtil.getInstance().getPreferences().getBoolean("check_box_login", false);

        // Store news hides the consult button. A FROM_LAY value matching none of the three keeps
        // the title set in initViews and sends no request.
        if (fromSource.equals("shop_message")) {
            titleText.setText(getResources().getString(R.string.the_message_box));
            loadShopMessages("shop_message");
        } else if (fromSource.equals("store_message")) {
            titleText.setText(getResources().getString(R.string.the_national_radio));
            editorButton.setVisibility(View.GONE);
            loadStoreNews("store_message");
        } else if (fromSource.equals("jpush")) {
            titleText.setText(getResources().getString(R.string.the_message_box));
            Log.i("resultString", "resultString isCheck== " + loggedIn);
            // The login screen opens only when the remember preference is false and there is also
            // no non-empty token. Either one alone leads to loading shop messages.
            if (!loggedIn && (AppState.loginInfo == null || AppState.loginInfo.get("token") == null || AppState.loginInfo.get("token").length() == 0)) {
                /* 没有登录则跳转到登录界面 */
                Intent intent = new Intent();
                intent.putExtra("from", "home");
                intent.setClass(MessageBoxActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                loadShopMessages("shop_message");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // After LoginActivity finishes and this activity starts again with a token, the
        // push-opened box loads shop messages.
        if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null && AppState.loginInfo.get("token").length() != 0
                && fromSource.equals("jpush")) {
            loadShopMessages("shop_message");
        }
    }

}
