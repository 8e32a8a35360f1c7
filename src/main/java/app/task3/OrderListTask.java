package app.task3;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import app.net.ApiUrls;

/**
 * 描述: 我的订单列表 (OLIST), sent to the order endpoint. On code 1000 the "result" list is kept in
 * orderList; 1001 means no orders.
 */
public class OrderListTask extends StoreRecommendTask {
    public ArrayList<LinkedTreeMap<String, Object>> orderList = null;

    public OrderListTask(String label, Context context, ViewGroup viewgroup, String json) {
        // Passes true for replaceExisting.
        super(label, context, viewgroup, json, true);
        // Set after super, so this endpoint replaces any url the parent constructor set.
        this.url = ApiUrls.mallOrderUrl;
    }

    @Override
    public void sendRequest() throws Exception {
        super.sendRequest();
        // Taken whatever the code was, not only on 1000.
        orderList = results;
    }
}
