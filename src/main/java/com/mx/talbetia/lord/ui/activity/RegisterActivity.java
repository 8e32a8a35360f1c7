/*
 * Signs up a new user by phone and password. onClick checks the input with checkInput and shows
 * the first problem as a toast. It then sends the sign-up request with the encrypted password, and
 * RegisterSubmitCallback gets the task plus the plain phone and password. saveCid sends the points
 * request for a given cid and passes the task to RegisterScoreCallback. The handler and the two
 * TagAliasCallback fields are built with this activity when it is constructed, before any request
 * runs.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConstants;
import app.task2.RegisterTask;
import app.task2.UserQmjfTask;

import cn.jpush.android.api.TagAliasCallback;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.NetworkUtil;
import com.mx.talbetia.lord.common.util.PasswordUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;

/**
 * Sign-up by phone number and password (REGISTER). On success RegisterSubmitCallback logs in with
 * ULOGIN, then the points (QMJF) are fetched and the push alias set before the screen closes.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout leftReturnButton;
    private EditText accountInput;
    private EditText passwordInput;
    private EditText affirmPasswordInput;
    private Button registerButton;

    /**
     * All three are created with the activity instance, so they exist before any request or
     * callback can use them.
     */
    final Handler handler = new RegisterAliasHandler(RegisterActivity.this);
    final TagAliasCallback aliasCallback = new RegisterAliasCallback(RegisterActivity.this);
    final TagAliasCallback tagsCallback = new RegisterTagsCallback(RegisterActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        ((TextView) findViewById(R.id.the_title)).setText(getResources().getString(R.string.registered));
        accountInput = (EditText) findViewById(R.id.account);
        passwordInput = (EditText) findViewById(R.id.password);
        affirmPasswordInput = (EditText) findViewById(R.id.affirm_password);
        registerButton = (Button) findViewById(R.id.register);
        leftReturnButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    /**
     * Sends QMJF for the new user's id; RegisterScoreCallback keeps the points in AppState.
     */
    final void saveCid(String cid) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        param.put("cid", cid);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("request", "QMJF");
        map.put("param", param);
        String resultString = JsonUtil.toJson(map);
        // The log line prints the map, including the cid, rather than the JSON string that is
        // sent.
        Log.i("resultString", "map qmjf== " + map);
        // The task gets the layout with id register_layout, and the callback gets both the
        // activity and the task.
        UserQmjfTask task = new UserQmjfTask("", this, (ViewGroup) findViewById(R.id.register_layout), resultString);
        task.execute(new RegisterScoreCallback(RegisterActivity.this, task));
    }

    /**
     * The first problem with the input, or null when it may be sent.
     */
    private String checkInput(String phone, String password, String affirmPassword) {
        // Checks run in order and return the first message, e.g. a 10-character phone stops at the
        // length check before its characters are checked.
        if (phone.length() == 0) {
            return getResources().getString(R.string.account_cannot_empty);
        } else if (phone.length() < 11) {
            return getResources().getString(R.string.toast_reminder_colourful12);
        } else if (NetworkUtil.hasInvalidChars(phone)) {
            return getResources().getString(R.string.toast_reminder_colourful13);
        } else if (password.length() == 0) {
            return getResources().getString(R.string.toast_reminder_colourful14);
        } else if (password.length() < 6 || password.length() > 20) {
            return getResources().getString(R.string.toast_reminder_colourful15);
        } else if (NetworkUtil.hasInvalidChars(password)) {
            return getResources().getString(R.string.toast_reminder_colourful16);
        } else if (!password.equals(affirmPassword)) {
            // The confirmation is compared last, so a mismatch is reported only after the password
            // itself passes every rule.
            return getResources().getString(R.string.password_isnot_consistent);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                ViewAnimator.animateClick(leftReturnButton, 0.85f);
                finish();
                break;
            case R.id.register:
                ViewAnimator.animateClick(registerButton, 0.85f);
                // Fields aren't trimmed, so spaces stay in what is checked and sent.
                String phone = accountInput.getText().toString();
                String password = passwordInput.getText().toString();
                String message = checkInput(phone, password, affirmPasswordInput.getText().toString());
                if (message != null) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    // break leaves the switch, so nothing is sent after a failed check.
                    break;
                }
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("phone", phone);
                // Only the encrypted password goes into the body; the plain one is passed to
                // RegisterSubmitCallback below.
                param.put("pwd", PasswordUtil.encrypt(password));
                param.put("mid", AppConstants.mid);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("request", "REGISTER");
                map.put("param", param);
                // The first argument is the in_registered string resource rather than an empty
                // label, and unlike the other tasks here no layout is passed.
                RegisterTask task = new RegisterTask(getResources().getString(R.string.in_registered), this, JsonUtil.toJson(map));
                task.execute(new RegisterSubmitCallback(RegisterActivity.this, task, phone, password));
                break;
        }
    }
}
