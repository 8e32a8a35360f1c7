package app.task3;

import android.content.Context;
import android.view.ViewGroup;

import app.net.ApiUrls;

/**
 * Task that posts the top-level category request (MALLTYPE) to the mall endpoint and keeps the
 * "result" list when the code is 1000: the store recommendation task, sent to the mall address.
 */
public class BannerResponse extends StoreRecommendTask {

    public BannerResponse(String label, Context context, ViewGroup container,
                          String json, boolean replaceExisting) {
        super(label, context, container, json, replaceExisting);
        // Set after super(...), so requests go to the mall endpoint whatever address the parent
        // chose.
        this.url = ApiUrls.mallUrl;
    }
}
