/*
 * Lets a signed-in user change the password. submit checks the three fields in order and shows the
 * first problem as a toast. Only when all pass does it encrypt both passwords with PasswordUtil
 * and send the change request with the mid and login token, leaving the outcome to
 * ChangePasswordCallback. onClick routes the back button to finish and the confirm button to
 * submit.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConstants;
import app.config.AppState;
import app.task2.ChangePasswordTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PasswordUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;

/**
 * Change-password form: old password, new password twice, then a CHANGEPWD request;
 * ChangePasswordCallback reports the outcome.
 */
public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout leftReturnButton;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText affirmPasswordInput;
    private Button sureButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        ((TextView) findViewById(R.id.the_title)).setText(getResources().getString(R.string.change_password));
        oldPasswordInput = (EditText) findViewById(R.id.old_password);
        newPasswordInput = (EditText) findViewById(R.id.new_password);
        affirmPasswordInput = (EditText) findViewById(R.id.affirm_new_password);
        sureButton = (Button) findViewById(R.id.sure);
        leftReturnButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    private void submit() {
        // Input is not trimmed, so leading or trailing spaces count as part of each password and
        // toward its length.
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String affirmPassword = affirmPasswordInput.getText().toString();
        String message = null;
        // The old password is only checked for being non-empty; the length rule applies to the new
        // one alone.
        if (oldPassword.length() == 0) {
            message = getResources().getString(R.string.old_password_empty);
        } else if (newPassword.length() == 0) {
            message = getResources().getString(R.string.new_password_empty);
        } else if (newPassword.length() < 6 || newPassword.length() > 20) {
            message = getResources().getString(R.string.toast_reminder_colourful15);
        } else if (!newPassword.equals(affirmPassword)) {
            message = getResources().getString(R.string.password_isnot_consistent);
        }
        // message stays null only when every check passed, because the chain stops at the first
        // failure.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        param.put("token", AppState.loginInfo == null ? "" : AppState.loginInfo.get("token"));
        // Both passwords are encrypted before they enter the map, so the plain text is never part
        // of the request body.
        param.put("oldpwd", PasswordUtil.encrypt(oldPassword));
        param.put("newpwd", PasswordUtil.encrypt(newPassword));
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("request", "CHANGEPWD");
        map.put("param", param);
        // The task gets the layout with id change_pass_word and the JSON body; the callback
        // receives only the activity.
        ChangePasswordTask task = new ChangePasswordTask("", this, (ViewGroup) findViewById(R.id.change_pass_word), JsonUtil.toJson(map));
        task.execute(new ChangePasswordCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                ViewAnimator.animateClick(leftReturnButton, 0.85f);
                finish();
                break;
            case R.id.sure:
                ViewAnimator.animateClick(sureButton, 0.85f);
                submit();
                break;
        }
    }
}
