package app.request;

import android.content.Context;
import android.view.ViewGroup;

import app.net.ApiUrls;
import app.task2.PayWayTask;

/**
 * Posts one action request (cart quantity NUMEDIT, cart delete CARCUT, address save and delete,
 * favourites, add to cart): code 1000 counts as success, any other answer as failure.
 */
public class AsyncRequestTask extends PayWayTask {

    public AsyncRequestTask(String label, Context context, ViewGroup container, String json) {
        super(label, context, container, json);
        // Assigned after super(...), so it overrides any address the parent constructor set.
        this.url = ApiUrls.cartUrl;
    }

    @Override
    public void sendRequest() throws Exception {
        super.sendRequest();
        // Every code but 1000 throws, 1001 included, so callers see either success or an
        // exception.
        if (resultCode != 1000) {
            throw new Exception("执行未能得到正常的结果");
        }
    }
}
