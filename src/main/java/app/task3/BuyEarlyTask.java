package app.task3;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import app.config.AppState;

/**
 * 限时抢购: posts the BUYEARLY request to the mall endpoint; on code 1000 the "result" list goes
 * to AppState.earlyBuyItems, which is shared across the app.
 */
public class BuyEarlyTask extends BannerResponse {

    public BuyEarlyTask(String label, Context context, ViewGroup container,
                        String json, boolean replaceExisting) {
        super(label, context, container, json, replaceExisting);
    }

    @Override
    public void sendRequest() throws Exception {
        super.sendRequest();
        // A non-1000 code or a missing "result" list leaves the shared list as it was.
        ArrayList<LinkedTreeMap<String, Object>> tmpList = results;
        if (resultCode != 1000 || tmpList == null) {
            return;
        }
        // The first list is stored by reference as the shared list.
        if (AppState.earlyBuyItems == null) {
            AppState.earlyBuyItems = tmpList;
            return;
        }
        if (replaceExisting) {
            // Emptied in place, so holders of the old reference see the reset.
            AppState.earlyBuyItems.removeAll(AppState.earlyBuyItems);
        }
        // add the items unless their last one is already the list's last item
        if (tmpList.size() != 0 && (AppState.earlyBuyItems.size() == 0 || !tmpList.get(tmpList.size() - 1).get("id")
                .equals(AppState.earlyBuyItems.get(AppState.earlyBuyItems.size() - 1).get("id")))) {
            // With shared ids ending in 3, a reply whose last id is 3 adds nothing, taken as a
            // repeat. Any other last id appends every item, including ids already present.
            AppState.earlyBuyItems.addAll(tmpList);
        }
    }
}
