package collection;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import app.task.TaskListener;
import app.task3.StoreRecommendTask;

/**
 * The user's favourites (FAVLIST {mid, token, type "1" goods / "2" stores}), sent to the mall user
 * endpoint: on code 1000 the "result" list refills items, the one list the screen's adapter holds;
 * on 1001 (no favourites left) items is emptied.
 */
public class CollectionResponse extends StoreRecommendTask {
    /**
     * One static list shared by every instance. It is only ever refilled in place, so an adapter's
     * reference stays valid.
     */
    public static final ArrayList<LinkedTreeMap<String, Object>> items = new ArrayList<LinkedTreeMap<String, Object>>();

    public CollectionResponse(String label, Context context, ViewGroup container, String json) {
        super(label, context, container, json, true);
    }

    @Override
    public void onSuccess(TaskListener taskListener) {
        // 1001 clears items too, so removing the last favourite empties the screen. Other codes
        // leave items unchanged.
        if (resultCode == 1000 || resultCode == 1001) {
            items.clear();
            if (results != null) {
                items.addAll(results);
            }
        }
        // items is updated before the listener runs, so the listener sees the new content.
        super.onSuccess(taskListener);
    }
}
