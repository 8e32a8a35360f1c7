package cart;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import app.config.AppState;
import app.net.ApiUrls;
import app.task3.StoreRecommendTask;

/**
 * 购物车: posts the SHOPPINGCAR request to the cart endpoint; on code 1000 the "result" list of
 * store groups (each with its "cartList") goes to AppState.cartStores, which is shared across the
 * app. Code 1001 is an empty cart: the shared list is left empty, not null.
 */
public class CartTask extends StoreRecommendTask {

    public CartTask(String label, Context context, ViewGroup container, String json) {
        super(label, context, container, json, true);
        this.url = ApiUrls.cartUrl;
    }

    @Override
    public void sendRequest() throws Exception {
        super.sendRequest();
        if (resultCode == 1000) {
            // A 1000 reply without a list becomes an empty list, so cartStores is never set to
            // null here.
            ArrayList<LinkedTreeMap<String, Object>> tmpList = results != null ? results
                    : new ArrayList<LinkedTreeMap<String, Object>>();
            // A later list replaces the content in place, so holders of the old reference see the
            // new cart.
            if (AppState.cartStores == null) {
                AppState.cartStores = tmpList;
            } else {
                // Removing the list from itself empties it. The same object is then refilled.
                AppState.cartStores.removeAll(AppState.cartStores);
                AppState.cartStores.addAll(tmpList);
            }
        } else if (resultCode == 1001 && AppState.cartStores == null) {
            AppState.cartStores = new ArrayList<LinkedTreeMap<String, Object>>();
        }
    }
}
