/*
 * Handles a login task's outcome for LoginActivity. When the result code is 1000 and the shared
 * AppState.loginInfo map holds a non-empty token, it saves credentials, starts the follow-up work
 * for the returned cid, and finishes the activity. Every other outcome shows the login-failed
 * toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.mx.branenix.R;

import app.config.AppState;
import app.task.TaskListener;
import app.task2.LoginTask;

import com.mx.talbetia.lord.common.util.PasswordUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.talbetia.sdk.jpush.PushRegistrar;
import com.mx.talbetia.sdk.jpush.PushUtil;

class LoginResultCallback implements TaskListener {

    final LoginActivity activity;
    private final LoginTask result;
    private final String phone;
    private final String password;

    LoginResultCallback(LoginActivity activity, LoginTask result, String phone, String password) {
        this.activity = activity;
        this.result = result;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        // Only code 1000 counts as success. Any other code skips this block and reaches the
        // failure toast at the end.
        if (this.result.resultCode == 1000) {
            if (AppState.loginInfo == null
                    || AppState.loginInfo.get("token") == null
                    || AppState.loginInfo.get("token").length() == 0) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            // The encrypted password is stored only when rememberLogin is set, while the phone is
            // also written again below.
            if (this.activity.rememberLogin) {
                PreferenceUtil.getInstance().getEditor().putString("phone_account", this.phone).commit();
                PreferenceUtil.getInstance().getEditor().putString("pwd_account", PasswordUtil.encrypt(this.password)).commit();
            }
            Log.i("resultString", "resultString cid == " + (String) AppState.loginInfo.get("cid"));
            if (AppState.loginInfo != null
                    && AppState.loginInfo.get("cid") != null
                    && AppState.loginInfo.get("cid").length() != 0) {
                // A missing cid skips both this request and push registration, but the activity
                // still finishes.
                this.activity.requestQmjfInfo(AppState.loginInfo.get("cid"));
                String appKey = PushUtil.getAppKey(this.activity.getApplicationContext());
                if (appKey == null) {
                    Toast.makeText(this.activity, "极光推送appkey异常", Toast.LENGTH_SHORT).show();
                }
                // Registration needs pushEnabled to equal "1" and a non-null app key. A null key
                // only adds a toast and does not stop the request above.
                if (AppState.pushEnabled.equals("1") && appKey != null) {
                    PushRegistrar.register(AppState.loginInfo.get("cid"), this.activity.uiHandler);
                }
            }
            // Saved whether or not rememberLogin is set, so the phone number persists even when
            // the password does not.
            PreferenceUtil.getInstance().getEditor().putString("phone_account", this.phone).commit();
            this.activity.finish();
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
    }
}
