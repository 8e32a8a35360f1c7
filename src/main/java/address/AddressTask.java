package address;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import app.task3.StoreRecommendTask;

/**
 * 收货地址列表: posts the ADDRESSLIST request to the mall user endpoint; on 1000 the "result" rows
 * (id, receiver, phone, address, isdefault) go to resultList, 1001 means the user has no address,
 * any other answer fails the task.
 */
public class AddressTask extends StoreRecommendTask {
    public ArrayList<LinkedTreeMap<String, String>> resultList = null;

    public AddressTask(String label, Context context, ViewGroup container, String json) {
        super(label, context, container, json, true);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void sendRequest() throws Exception {
        super.sendRequest();
        if (resultCode == 1000) {
            // A 1000 reply without a "result" list still gives a non-null, empty resultList. On
            // 1001 it stays null, which is how callers tell "no address" apart.
            resultList = results != null ? (ArrayList) results : new ArrayList<LinkedTreeMap<String, String>>();
        } else if (resultCode != 1001) {
            throw new Exception("执行未能得到正常的结果");
        }
    }
}
