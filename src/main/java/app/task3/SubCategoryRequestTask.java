package app.task3;

import android.content.Context;
import android.view.ViewGroup;

import app.net.ApiUrls;

/**
 * Task that posts the sub-category request (TYPETWO) to the mall endpoint and keeps the "result"
 * object ("son", "ad_img", "ad_gid") when the code is 1000.
 */
public class SubCategoryRequestTask extends ApiResponse {

    public SubCategoryRequestTask(String label, Context context, ViewGroup container, String json) {
        super(label, context, container, json);
        // Set after super, so this endpoint replaces any url the parent constructor set.
        this.url = ApiUrls.mallUrl;
    }
}
