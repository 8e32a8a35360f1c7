package app.task3;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import app.net.ApiUrls;
import app.task2.PayWayTask;

/**
 * Task that posts the order-count request (ORDERSTATUS) to the order endpoint and keeps the
 * "result" object ("unpay", "wait", "road") when the code is 1000: the pay-way task, sent to the
 * order address, with its outcome under the names its callers read.
 */
public class ApiResponse extends PayWayTask {

    /**
     * 1000 when the request succeeded, 1001 when it failed.
     */
    public int code = 0;

    public LinkedTreeMap<String, Object> data = null;

    public ApiResponse(String label, Context context, ViewGroup container, String json) {
        super(label, context, container, json);
        this.url = ApiUrls.mallOrderUrl;
    }

    @Override
    public void sendRequest() throws Exception {
        super.sendRequest();
        // Stays 0, with data null, if super.sendRequest throws. data is copied whatever the code,
        // so check code before reading it.
        code = resultCode;
        data = result;
    }
}
