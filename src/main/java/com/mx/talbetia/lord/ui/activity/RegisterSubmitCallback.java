/*
 * Handles the reply to a registration request and, on result 1000, logs the new user in with the
 * same phone and password. It builds a ULOGIN request, runs a LoginTask and hands that task to
 * RegisterLoginCallback. A 1002 result reports an existing user; any other code, or a failed task,
 * reports that registration failed.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.config.AppConstants;
import app.task.TaskListener;
import app.task2.LoginTask;
import app.task2.RegisterTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PasswordUtil;
import com.mx.branenix.R;

import java.util.HashMap;
import java.util.Map;

// 注册请求的回调类
class RegisterSubmitCallback implements TaskListener {
    private final RegisterTask result;
    private final String phone;
    final RegisterActivity activity;
    private final String password;

    RegisterSubmitCallback(RegisterActivity activity, RegisterTask result, String phone,
                           String password) {
        this.activity = activity;
        this.result = result;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.registration_failed), Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess() {
        if (this.result.resultCode == 1000) {
            // 注册成功，用户自动登录
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("phone", this.phone);
            param.put("pwd", PasswordUtil.encrypt(this.password));
            param.put("mid", AppConstants.mid);
            Map<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put("request", "ULOGIN");
            requestParams.put("param", param);
            String requestString = JsonUtil.toJson(requestParams);
            // The LoginTask gets the registration-success string as its first argument;
            // RegisterLoginCallback receives this callback along with the phone and the
            // unencrypted password.
            LoginTask loginTask = new LoginTask(this.activity.getResources().getString(R.string.registration_successful), this.activity, null, requestString);
            loginTask.execute(new RegisterLoginCallback(this, loginTask, this.phone, this.password));
        } else if (this.result.resultCode == 1002) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.user_already_exists), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.registration_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
