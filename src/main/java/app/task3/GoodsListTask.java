package app.task3;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import app.config.AppState;

/**
 * A store's paged goods list: posts the given request (GLIST, NEWGOOD, store_GLIST); on code 1000
 * the "result" page goes to the shared list of that request: GLIST to AppState.storeGoods, NEWGOOD
 * to AppState.storeNewGoods, any other to AppState.productList.
 */
public class GoodsListTask extends StoreRecommendTask {

    /**
     * Selects the shared list a successful page goes to. It is compared with equals, so it must
     * not be null.
     */
    public String request;

    public GoodsListTask(String label, Context context, ViewGroup container, String request,
                         String json, boolean replaceExisting) {
        super(label, context, container, json, replaceExisting);
        this.request = request;
    }

    @Override
    public void sendRequest() throws Exception {
        super.sendRequest();
        if (resultCode != 1000) {
            // 1001: no (more) goods; the shared list is left as it is.
            return;
        }
        if (request.equals("GLIST")) {
            AppState.storeGoods = merge(AppState.storeGoods, results);
        } else if (request.equals("NEWGOOD")) {
            AppState.storeNewGoods = merge(AppState.storeNewGoods, results);
        } else {
            AppState.productList = merge(AppState.productList, results);
        }
    }

    /**
     * The first page becomes the shared list itself; later pages are added to it in place (so
     * adapters over it see them), unless the page ends with the list's last item already.
     */
    private ArrayList<LinkedTreeMap<String, Object>> merge(ArrayList<LinkedTreeMap<String, Object>> list,
                                                          ArrayList<LinkedTreeMap<String, Object>> page) {
        // The first page becomes the shared list itself, so replaceExisting has nothing to clear.
        if (list == null) {
            return page;
        }
        // Empties the same list object in place. The following check then sees an empty list and
        // adds any non-empty page.
        if (replaceExisting) {
            list.clear();
        }
        // The last "id" values are compared as text. A page that ends with the list's last item is
        // taken as already added and is skipped.
        if (page != null && page.size() != 0 && (list.size() == 0
                || !String.valueOf(page.get(page.size() - 1).get("id")).equals(String.valueOf(list.get(list.size() - 1).get("id"))))) {
            list.addAll(page);
        }
        return list;
    }
}
