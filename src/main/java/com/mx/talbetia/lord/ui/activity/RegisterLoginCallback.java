/*
 * Handles the result of the login task started from a registration submit, and reports problems
 * with short toasts on the owning activity. onSuccess reads the task's result code and the global
 * login info, so both must already be set. On code 1000 with a non-empty token, it stores the
 * phone and the encrypted password in preferences. If a cid is present, it saves the cid and, when
 * push is enabled and an app key exists, registers the cid for push. It then finishes the
 * activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;
import android.widget.Toast;

import app.config.AppState;
import app.task.TaskListener;
import app.task2.LoginTask;

import com.mx.talbetia.lord.common.util.PasswordUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.talbetia.sdk.jpush.PushRegistrar;
import com.mx.talbetia.sdk.jpush.PushUtil;
import com.mx.branenix.R;

@SuppressWarnings("unchecked")
class RegisterLoginCallback implements TaskListener {
    private final LoginTask registerTask;
    private final String phone;
    /**
     * Supplies the activity used for every toast, the cid save, the push handler and the final
     * finish call.
     */
    final RegisterSubmitCallback registerCallback;
    private final String password;

    RegisterLoginCallback(RegisterSubmitCallback registerCallback, LoginTask registerTask,
                          String phone, String password) {
        this.registerCallback = registerCallback;
        this.registerTask = registerTask;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onFailure() {
        // The activity is not finished here, so it stays on screen after a failed task.
        Toast.makeText(this.registerCallback.activity, this.registerCallback.activity.getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        // Only result code 1000 proceeds; any other code, like a missing or empty token below,
        // gets the same login_failed2 toast.
        if (this.registerTask.resultCode == 1000) {
            if (AppState.loginInfo != null && AppState.loginInfo.get("token") != null
                    && AppState.loginInfo.get("token").length() != 0) {
                // 更新登陆帐号密码
                PreferenceUtil.getInstance().getEditor().putString("phone_account", this.phone).commit();
                // The password is stored only in encrypted form; each of the two writes is
                // committed separately.
                PreferenceUtil.getInstance().getEditor().putString("pwd_account", PasswordUtil.encrypt(this.password)).commit();
                Log.i("resultString", "resultString cid == " + AppState.loginInfo.get("cid"));
                // A missing or empty cid skips the cid save and push registration but still
                // finishes the activity.
                if (AppState.loginInfo != null && AppState.loginInfo.get("cid") != null
                        && AppState.loginInfo.get("cid").length() != 0) {

                    this.registerCallback.activity.saveCid(AppState.loginInfo.get("cid"));
                    String appkey = PushUtil
                            .getAppKey(this.registerCallback.activity.getApplicationContext());
                    // A missing app key only shows a warning toast; login still completes, and
                    // push registration below also requires the global push flag to equal "1".
                    if (appkey == null) {
                        Toast.makeText(this.registerCallback.activity, "极光推送appkey异常",
                                Toast.LENGTH_SHORT).show();
                    }
                    if (AppState.pushEnabled.equals("1")) {
                        if (appkey != null) {
                            PushRegistrar.register(AppState.loginInfo.get("cid"),
                                    this.registerCallback.activity.handler);
                        }
                    }
                }
                // Reached whenever the token is valid, whatever happened with the cid or push.
                this.registerCallback.activity.finish();
            } else {
                Toast.makeText(this.registerCallback.activity,
                        this.registerCallback.activity.getResources().getString(R.string.login_failed2),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.registerCallback.activity, this.registerCallback.activity.getResources().getString(R.string.login_failed2), Toast.LENGTH_SHORT).show();
        }
    }
}
