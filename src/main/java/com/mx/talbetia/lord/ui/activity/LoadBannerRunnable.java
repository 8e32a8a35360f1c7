/*
 * Parses the response text that LoadSessionRunnable stored in the fragment's lastRequestId, then
 * shows or hides the event picture block. A response whose "code" is 1000 has its "result" map
 * kept as eventInfo. When that map has a "picture", the value is loaded into eventPicImage. Every
 * other outcome hides the block, and eventRequested is cleared at the end on all paths.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.HashMap;

import com.google.gson.internal.LinkedTreeMap;

class LoadBannerRunnable implements Runnable {
    final StoreHomeFragment fragment;

    LoadBannerRunnable(StoreHomeFragment paramStoreHomeFragment) {
        this.fragment = paramStoreHomeFragment;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void run() {
        if ((this.fragment.lastRequestId != null)
                && (!this.fragment.lastRequestId.equals(""))) {
            // BannerResponseHandler supplies the HashMap<String, Object> target type for this
            // parse.
            HashMap localHashMap = JsonUtil.parseResponse(this.fragment.lastRequestId, new BannerResponseHandler(
                    this));
            // The code is compared through Double because Gson reads untyped JSON numbers as
            // Double. Example: 1000 arrives as 1000.0, whose toString parses back and intValue
            // gives 1000. A string "1000" passes the same way.
            if ((localHashMap != null)
                    && (localHashMap.get("code") != null)//* 请求响应码
                    && (!localHashMap.get("code").equals(""))//* 请求响应码是否为空
                    && (Double.valueOf(localHashMap.get("code").toString()).intValue() == 1000)) {
                //* 响应码是1000
                LinkedTreeMap localDataMap = (LinkedTreeMap) localHashMap.get("result");
                if (this.fragment.eventInfo == null) {
                    this.fragment.eventInfo = localDataMap;
                } else {
                    this.fragment.eventInfo.remove(this.fragment.eventInfo);
                    this.fragment.eventInfo = localDataMap;
                }
                // The block is shown only for a non-empty eventInfo with a non-null, non-empty
                // "picture".
                if ((this.fragment.eventInfo != null)
                        && (this.fragment.eventInfo.size() != 0)
                        && (!this.fragment.eventInfo.equals(""))
                        && (this.fragment.eventInfo.get("picture") != null)
                        && (!this.fragment.eventInfo.get("picture").equals(""))) {
                    this.fragment.eventPicTitleLayout.setVisibility(View.VISIBLE);
                    ViewAnimator.loadImage(this.fragment.eventInfo.
                            get("picture").toString(), this.fragment.eventPicImage, null);
                } else {
                    this.fragment.eventPicTitleLayout.setVisibility(View.GONE);
                }
            } else {
                this.fragment.eventPicTitleLayout.setVisibility(View.GONE);
            }
        } else {
            this.fragment.eventPicTitleLayout.setVisibility(View.GONE);
        }
        // Runs on every path, including a missing response.
        this.fragment.eventRequested = false;
    }
}
