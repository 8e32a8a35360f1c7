package collection;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import app.task3.StoreRecommendTask;

/**
 * The user's favourites (FAVLIST {mid, token, type "1" goods / "2" stores}), sent to the mall user
 * endpoint: on code 1000 the "result" list is kept in items.
 */
public class CollectionResponse extends StoreRecommendTask {
    public ArrayList<LinkedTreeMap<String, Object>> items = null;

    public CollectionResponse(String label, Context context, ViewGroup container, String json) {
        super(label, context, container, json, true);
    }

    @Override
    public void sendRequest() throws Exception {
        super.sendRequest();
        items = results;
    }
}
