package app.task3;

import android.content.Context;
import android.view.ViewGroup;

import app.net.ApiUrls;

/**
 * The goods of a mall category (TYPEGOODS {mid, tid, id, action}), paged into AppState.productList
 * like GoodsListTask's store lists.
 */
public class ProductListTask extends GoodsListTask {

    public ProductListTask(String label, Context context, ViewGroup container, String json,
                           boolean replaceExisting) {
        // "TYPEGOODS" is neither GLIST nor NEWGOOD, so every page is merged into
        // AppState.productList.
        super(label, context, container, "TYPEGOODS", json, replaceExisting);
        this.url = ApiUrls.mallUrl;
    }
}
