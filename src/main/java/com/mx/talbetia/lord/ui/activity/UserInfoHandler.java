/*
 * Refreshes MyCenterFragment's account area when a message whose what is 0 arrives; other values
 * do nothing. Without a login token it shows the guest state, zeroes every order count and clears
 * orderStatusMap, so the counts are fetched again after a later login. With a token it shows the
 * saved phone account and logo and sends the order-status request only when no counts are held and
 * none is pending. It also requests points when a cid exists and loads the balance.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.config.AppState;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

class UserInfoHandler extends Handler {
    final MyCenterFragment activity;

    UserInfoHandler(MyCenterFragment myCenterFragment) {
        this.activity = myCenterFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Not logged in: show the guest state
                if (AppState.loginInfo == null || AppState.loginInfo.get("token") == null || AppState.loginInfo.get("token").length() == 0) {
                    // A missing loginInfo, a missing token and an empty token all count as logged
                    // out.
                    this.activity.editButton.setText(this.activity.getResources().getString(R.string.the_login));
                    this.activity.accountNumText.setText(this.activity.getResources().getString(R.string.tourists));
                    this.activity.headImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.head));
                    this.activity.pointsText.setVisibility(View.INVISIBLE);
                    this.activity.orderStatusMap = null;
                    this.activity.noPayCount.setText("0");
                    this.activity.noDeliveryCount.setText("0");
                    this.activity.noGoodsCount.setText("0");
                    this.activity.noEvaluationCount.setText("0");
                    this.activity.noRefundCount.setText("0");
                    this.activity.goldLayout.setVisibility(View.GONE);
                    return;
                }
                this.activity.editButton.setText(this.activity.getResources().getString(R.string.set_up));
                // The account text comes from saved preferences under "phone_account", not from
                // loginInfo, and is empty when nothing was saved.
                String account = PreferenceUtil.getInstance().getPreferences().getString("phone_account", "");
                this.activity.accountNumText.setText(account);
                // Without a logo the image view keeps its current drawable.
                if (!(AppState.loginInfo.get("logo") == null || AppState.loginInfo.get("logo").equals(""))) {
                    ViewAnimator.loadImage(AppState.loginInfo.get("logo"), this.activity.headImage, ImageView.ScaleType.CENTER_CROP);
                }
                // requested stays true while the request is out, so repeated messages do not send
                // it twice; OrderCountCallback clears it on code 1001 or failure.
                if (this.activity.orderStatusMap == null && !this.activity.requested) {
                    this.activity.requested = true;
                    this.activity.loadOrderStatus((ViewGroup) this.activity.rootView, false);
                }
                if (!(AppState.loginInfo.get("cid") == null || AppState.loginInfo.get("cid").length() == 0)) {
                    this.activity.requestPoints(AppState.loginInfo.get("cid"));
                }
                this.activity.goldLayout.setVisibility(View.VISIBLE);
                // Unlike the order counts, the balance is reloaded on every logged-in message.
                this.activity.loadBalance();
            default:
        }
    }
}
