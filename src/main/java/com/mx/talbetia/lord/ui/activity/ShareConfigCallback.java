/*
 * Copies server configuration from the WeChat pay check into the shared AppState. Code 1000 marks
 * WeChat Pay as offered and 1001 clears it; the result map is then kept on the activity, and its
 * share id, share secret and push flag are copied when set.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.branenix.R;
import app.config.AppState;
import app.task.TaskListener;
import app.task2.GetCheckWXPayTask;

class ShareConfigCallback implements TaskListener {
	final HomeShopActivity activity;
	private final GetCheckWXPayTask response;

	ShareConfigCallback(HomeShopActivity activity, GetCheckWXPayTask response) {
		this.activity = activity;
		this.response = response;
	}
	
	@Override
	public void onSuccess() { 
		
		if (response.resultCode == 1000) {
			AppState.wxPayOffered = "WX";
		}
		else if (response.resultCode == 1001) {
			AppState.wxPayOffered = "";
		}
		
		// The map is stored on the activity whatever the result code, even when it is null.
		activity.extraMap = response.result;
		
		if (activity.extraMap == null || activity.extraMap.equals("") || activity.extraMap.equals("0")) {
			return;
		}
		else {
			// Share id and secret are copied only when present and neither "" nor "0"; otherwise
			// the earlier AppState values stay.
			if (null != activity.extraMap.get("wechatshareid")
					&& !activity.extraMap.get("wechatshareid").equals("") && !activity.extraMap.get("wechatshareid").equals("0")) {
				AppState.wxShareId = activity.extraMap.get("wechatshareid").toString();
			}
			if (null != activity.extraMap.get("wechatsharesecret")
					&& !activity.extraMap.get("wechatsharesecret").equals("") && !activity.extraMap.get("wechatsharesecret").equals("0")) {
				AppState.wxShareSecret = activity.extraMap.get("wechatsharesecret").toString();
			}
			
			// Push is only ever switched on here, to "1"; any other value leaves
			// AppState.pushEnabled unchanged.
			if (null != activity.extraMap.get("jpush") && !activity.extraMap.get("jpush").equals("") && activity.extraMap.get("jpush").equals("1")) {
				AppState.pushEnabled = "1";
			}
		}
    }
    
    @Override
    public void onFailure() {
    	Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
    
}
