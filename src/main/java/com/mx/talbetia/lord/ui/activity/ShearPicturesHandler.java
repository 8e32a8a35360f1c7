/*
 * Sends the uploaded avatar's image path to the server when ShearPicturesActivity posts message 1.
 * A usable imagePath becomes an UPHEAD JSON request carrying AppConstants.mid, the token from
 * AppState.loginInfo (which must already be set) and the path as "logo". An UploadOssDataTask runs
 * it, and UploadHeadCallback gets the result. Otherwise the progress dialog closes, a failure
 * toast shows and the activity finishes.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.config.AppConstants;
import app.config.AppState;
import app.task3.UploadOssDataTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.branenix.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传头像的Handler
 */
class ShearPicturesHandler extends Handler {
    final ShearPicturesActivity activity;

    ShearPicturesHandler(ShearPicturesActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 将头像图片地址提交到后台
            case 1:
                // A null or empty path counts as a failed upload; the equals check and the length
                // check both reject the empty string.
                if (this.activity.imagePath != null && !this.activity.imagePath.equals("")
                        && this.activity.imagePath.length() != 0) {
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("mid", AppConstants.mid);
                    param.put("token", AppState.loginInfo.get("token"));
                    param.put("logo", this.activity.imagePath);
                    Map<String, Object> requestParams = new HashMap<String, Object>();
                    requestParams.put("request", "UPHEAD");
                    requestParams.put("param", param);
                    String requestString = JsonUtil.toJson(requestParams);
                    Log.i("resultString", "UPHEAD == " + requestParams.get("request"));
                    UploadOssDataTask uploadTask = new UploadOssDataTask("", null, null,
                            requestString);
                    uploadTask.execute(new UploadHeadCallback(this, uploadTask));
                } else {
                    // The dialog is dismissed only if it exists, and the field is cleared
                    // afterwards.
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                        this.activity.progressDialog = null;
                    }
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                }
                break;
        }
    }
}
