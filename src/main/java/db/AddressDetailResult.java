package db;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import app.net.ApiUrls;
import app.task2.PayWayTask;

/**
 * 地址详情: posts the ADDRESSINFO request to the mall user endpoint; on 1000 the "result" map
 * (receiver, phone, address, isdefault) goes to data, any other answer is a failure.
 */
public class AddressDetailResult extends PayWayTask {

    public LinkedTreeMap<String, String> data = null;

    public AddressDetailResult(String label, Context context, ViewGroup container, String json) {
        super(label, context, container, json);
        this.url = ApiUrls.mallUserUrl;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void sendRequest() throws Exception {
        // data is only replaced after super.sendRequest() has returned and the code check has
        // passed, so a failed request never leaves a partial map in data.
        super.sendRequest();
        // Any code other than 1000 throws. data then stays null, or keeps the map from an earlier
        // successful call.
        if (resultCode != 1000) {
            throw new Exception("执行未能得到正常的结果");
        }
        // Raw, unchecked cast. A result that is not a LinkedTreeMap throws ClassCastException
        // here, but non-String values are not caught until someone reads them.
        data = (LinkedTreeMap) result;
    }
}
