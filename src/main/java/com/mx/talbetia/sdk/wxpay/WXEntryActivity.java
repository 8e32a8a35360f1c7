/*
 * Activity that WeChat opens to deliver requests and responses to the app. onCreate builds the API
 * handle from the cached app ID, and both onCreate and onNewIntent pass the current intent to
 * handleIntent, which calls back onReq or onResp on this activity. Both callbacks toast the
 * openid; onResp also toasts an auth code for type 1 and then a message chosen from the error
 * code. Two public helpers relaunch the app and toast a message's extInfo field.
 */
package com.mx.talbetia.sdk.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import app.config.AppConstants;

import com.mx.branenix.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	// ------------------------------------------------------
	// static constants
	// ------------------------------------------------------

	private final static int WX_ENTRY_FLAG = 553779201;

	// ------------------------------------------------------
	// members
	// ------------------------------------------------------

	// IWXAPI is the interface between WX and app
	private IWXAPI wxApi;

	private Button payButton;
	private Button shareButton;
	private Button refreshButton;
	private Button retryButton;
	private Button cancelButton;
	private Button closeButton;

	// ------------------------------------------------------
	// override super methods
	// ------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.entry);

		// The handle uses whatever app ID is in AppConstants.cachedUid at the moment the activity
		// is created.
		wxApi = WXAPIFactory.createWXAPI(this, AppConstants.cachedUid, false);

		// handle the result of intent.
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls return the newest intent when the running
		// activity is reused, since onCreate does not run again.
		setIntent(intent);

		// handle the result from Intent.
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Called with a request sent from WX to this app.
	 */
	@Override
	public void onReq(BaseReq req) {
		Toast.makeText(this, "openid = " + req.openId, Toast.LENGTH_SHORT).show();

		// Only type codes 3, 4 and 6 trigger any work here; any other type is ignored after the
		// openid toast.
		switch (req.getType()) {
			case 3:
				// get message from WX
				handleEmptyRequest();
				break;
			case 4:
				// show message from WX
				showMessageDetails((ShowMessageFromWX.Req) req);
				break;
			case 6:
				// launched by WX
				Toast.makeText(this, R.string.launch_from_wx, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}

	/**
	 * Called with the response of WX to a request sent by this app.
	 */
	@Override
	public void onResp(BaseResp resp) {
		Toast.makeText(this, "openid = " + resp.openId, Toast.LENGTH_SHORT).show();

		// auth response
		if (resp.getType() == 1) {
			Toast.makeText(this, "code = " + ((SendAuth.Resp) resp).code, Toast.LENGTH_SHORT).show();
		}

		int result;
		// Only success, user cancel and auth denied get their own string; any other code, for
		// example a send failure, falls through to errcode_unknown.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = R.string.errcode_success;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = R.string.errcode_cancel;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = R.string.errcode_deny;
				break;
			default:
				result = R.string.errcode_unknown;
				break;
		}

		// This toast is shown for every response, after the openid and any auth code toasts.
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	// ------------------------------------------------------
	// methods
	// ------------------------------------------------------

	/**
	 * handle empty request
	 */
	private void handleEmptyRequest() {
	}

	/**
	 * request message content to show
	 */
	private void showMessageDetails(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wx_msg = showReq.message;
		// Returns with no effect when the media object is any other type; showReq.message itself
		// must be non-null or the field access throws.
		if (!(wx_msg.mediaObject instanceof WXAppExtendObject)) {
			return;
		}
		WXAppExtendObject obj = (WXAppExtendObject) wx_msg.mediaObject;

		StringBuffer msg = new StringBuffer();
		// The text is built from the description, the extInfo and the filePath, one per line.
		msg.append("description: ").append(wx_msg.description).append("\n");
		msg.append("extInfo: ").append(obj.extInfo).append("\n");
		msg.append("filePath: ").append(obj.filePath);
	}

	/*
	* 启动app
	*/
	public void relaunchApp(WXMediaMessage data) {
		// Starts the launch activity of this app's own package, as found by the package manager.
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}

	/*
	* 将传过来的消息的extInfo字段Toast给用户
	*/
	public void showExtInfoToast(WXMediaMessage data) {
		// Null data, a null media object, or a media object of another type all return without a
		// toast.
		if (data == null || data.mediaObject == null
				|| !(data.mediaObject instanceof WXAppExtendObject)) {
			return;
		}

		String extInfo = ((WXAppExtendObject) data.mediaObject).extInfo;

		Toast.makeText(this, extInfo, Toast.LENGTH_SHORT).show();
	}
}
