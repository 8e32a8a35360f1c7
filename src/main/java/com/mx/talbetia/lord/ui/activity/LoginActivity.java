/*
 * Collects a phone number and password, checks them locally and sends a ULOGIN request through
 * LoginTask. LoginResultCallback receives that task, the account and the plain password. The
 * remember-login checkbox is restored from the check_box_login preference, and a second checkbox
 * toggles password visibility; both listeners are built with this activity. requestQmjfInfo sends
 * a separate QMJF request for a given id through UserQmjfTask. onStart closes the screen whenever
 * AppState.loginInfo already holds a non-empty token.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConstants;
import app.config.AppState;
import app.task2.LoginTask;
import app.task2.UserQmjfTask;

import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.util.NetworkUtil;
import com.mx.talbetia.lord.common.util.PasswordUtil;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout leftReturnButton;
    private TextView titleText;
    private EditText accountInput;
    /**
     * Unlike the other views, passwordInput and rememberLogin are visible within the package.
     */
    EditText passwordInput;
    private CheckBox rememberCheck, showPasswordCheck;
    private Button loginButton;
    private Button registerButton;

    /**
     * Cleared at the start of every login tap and set by the first check that fails.
     */
    private boolean inputInvalid;
    boolean rememberLogin;

    /**
     * One handler and two TagAliasCallback instances are created per activity instance, each given
     * the activity.
     */
    final Handler uiHandler = new JPushAliasHandler(LoginActivity.this);
    final TagAliasCallback aliasCallback = new AliasRetryCallback(LoginActivity.this);
    final TagAliasCallback tagCallback = new TagRetryCallback(LoginActivity.this);

    private void initViews() {
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        titleText = (TextView) findViewById(R.id.the_title);
        titleText.setText(getResources().getString(R.string.the_login));
        accountInput = (EditText) findViewById(R.id.account);
        passwordInput = (EditText) findViewById(R.id.password);
        rememberCheck = (CheckBox) findViewById(R.id.check_login);
        showPasswordCheck = (CheckBox) findViewById(R.id.show_password);
        loginButton = (Button) findViewById(R.id.login);
        registerButton = (Button) findViewById(R.id.register);
        // The preference defaults to false, so the checkbox starts unchecked until the preference
        // has been written as true.
        rememberLogin = PreferenceUtil.getInstance().getPreferences().getBoolean("check_box_login", false);
        if (rememberLogin)
            rememberCheck.setChecked(true);
        rememberCheck.setOnCheckedChangeListener(new RememberCheckListener(LoginActivity.this));

        showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(LoginActivity.this));
        leftReturnButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

    }

    /**
     * Sends {"request":"QMJF","param":{"mid","cid"}} with rUid as cid. The parent view group is
     * looked up by check_order_lay in the current content view.
     */
    final void requestQmjfInfo(String rUid) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        param.put("cid", rUid);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("request", "QMJF");
        map.put("param", param);
        String resultString = JsonUtil.toJson(map);
        Log.i("resultString", "map qmjf== " + map);
        UserQmjfTask task = new UserQmjfTask("", this, (ViewGroup) findViewById(R.id.check_order_lay), resultString);
        task.execute(new PointsResultCallback(LoginActivity.this, task));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                ViewAnimator.animateClick(leftReturnButton, 0.85f);
                finish();
                break;
            case R.id.login:
                ViewAnimator.animateClick(loginButton, 0.85f);
                // Account checks come first: empty, then shorter than 11 characters, then invalid
                // characters. Password checks run only if the account passed. For example, the
                // 10-character account "1380013800" fails the length test, shows the colourful12
                // toast and skips the password checks. Only one toast appears per tap.
                inputInvalid = false;
                String loginId = accountInput.getText().toString();
                String password = passwordInput.getText().toString();
                if (loginId.length() == 0) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.account_cannot_empty), Toast.LENGTH_SHORT).show();
                    inputInvalid = true;
                } else if (loginId.length() < 11) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.toast_reminder_colourful12), Toast.LENGTH_SHORT).show();
                    inputInvalid = true;
                } else if (NetworkUtil.hasInvalidChars(loginId)) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.toast_reminder_colourful13), Toast.LENGTH_SHORT).show();
                    inputInvalid = true;
                }
                if (!inputInvalid) {
                    if (password.length() == 0) {
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.toast_reminder_colourful14), Toast.LENGTH_SHORT).show();
                        inputInvalid = true;
                    } else if (password.length() < 6 || password.length() > 20) {
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.toast_reminder_colourful15), Toast.LENGTH_SHORT).show();
                        inputInvalid = true;
                    } else if (NetworkUtil.hasInvalidChars(password)) {
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.toast_reminder_colourful16), Toast.LENGTH_SHORT).show();
                        inputInvalid = true;
                    }
                    if (!inputInvalid) {
                        HashMap<String, String> param = new HashMap<String, String>();
                        param.put("phone", loginId);
                        // Only the PasswordUtil.encrypt result goes into the request, while the
                        // plain password is passed separately to the callback.
                        param.put("pwd", PasswordUtil.encrypt(password));
                        param.put("mid", AppConstants.mid);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("request", "ULOGIN");
                        map.put("param", param);
                        String resultString = JsonUtil.toJson(map);
                        // LoginTask is given a null parent view group, unlike the other tasks in
                        // these screens.
                        LoginTask loginTask = new LoginTask(getResources().getString(R.string.in_the_login), this, null, resultString);
                        loginTask.execute(new LoginResultCallback(LoginActivity.this, loginTask, loginId, password));
                    }
                }
                break;
            case R.id.register:
                ViewAnimator.animateClick(registerButton, 0.85f);
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This also runs when the user returns from RegisterActivity, so a token stored by then
        // closes the login screen straight away.
        LinkedTreeMap<String, String> pair = AppState.loginInfo;
        if (pair != null && pair.get("token") != null && pair.get("token").length() != 0) {
            finish();
        }
    }

}
