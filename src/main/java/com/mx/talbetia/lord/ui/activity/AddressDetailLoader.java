/*
 * Sends the request that loads one address when a confirm action fires. onConfirm builds a "param"
 * map from the activity's addressId, the stored login token and the app-wide mid, and wraps it
 * under request code "UAD". It serializes the map to JSON and runs it as an async task tied to the
 * address-detail layout, with DeleteFinishCallback handling the outcome. onCancel does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.ViewGroup;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.branenix.R;

import java.util.HashMap;
import java.util.Map;

import app.task.ActionCallback;
import app.config.AppConstants;
import app.config.AppState;
import app.request.AsyncRequestTask;

class AddressDetailLoader implements ActionCallback {
    final AddressEditActivity activity;

    AddressDetailLoader(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", activity.addressId);
        // Throws if loginInfo is null; token goes out as the stored value.
        param.put("token", (String) AppState.loginInfo.get("token"));
        param.put("mid", AppConstants.mid);

        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("request", "UAD");
        jsonMap.put("param", param);

        // The JSON has the shape {"request":"UAD","param":{id, token, mid}}, so the server
        // receives all three values as strings.
        String jsonParam = JsonUtil.toJson(jsonMap);
        AsyncRequestTask task = new AsyncRequestTask("", activity, (ViewGroup) activity.findViewById(R.id.address_detail_layout), jsonParam);
        task.execute(new DeleteFinishCallback(this));
    }

    @Override
    public void onCancel() {

    }
}
