/*
 * Handles messages for the goods details screen, reacting only to code 1. It updates the
 * selected-attributes label. When the message carries a non-empty "gid", it clears the shared
 * goods detail and picture lists in AppState and reloads the goods info for that gid into the root
 * view. Any exception raised while handling is caught and printed, so it never leaves
 * handleMessage.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import app.config.AppState;
import com.mx.branenix.R;

class GoodsAttributeHandler extends Handler {
    final GoodsDetailsActivity activity;

    GoodsAttributeHandler(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        try {
            switch (msg.what) {

                case 1:

                    String gid = msg.getData().getString("gid");
                    activity.shopAttributes.setText(activity.getResources().getString(R.string.the_selected_attributes) + activity.goodsId);

                    if (gid != null && !gid.equals("")) {
                        AppState.goodsDetails.clear();
                        AppState.goodsPictures.clear();
                        activity.loadGoodsInfo((ViewGroup)activity.rootView, activity.goodsId, false, gid);

                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
