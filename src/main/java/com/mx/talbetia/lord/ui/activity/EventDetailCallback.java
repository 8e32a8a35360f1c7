/*
 * Fills the mall event screen from a finished event detail task. On result code 1000 it copies the
 * task's result map into the activity. It takes the "good" list for the goods list and shows or
 * hides the goods header to match. It then sets title, time, image and body text from the "title",
 * "addtime", "pic" and "info" entries when they are present. It also derives the activity's share
 * fields from the same map and from mid. Other codes change nothing, and failure only shows a
 * toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

import app.config.AppConstants;
import app.listing.ProductListAdapter;
import app.net.ApiUrls;
import app.task.TaskListener;
import app.task2.GetEventDetailedTask;

import com.mx.talbetia.lord.common.util.DisplayTextUtil;

import java.util.ArrayList;

class EventDetailCallback implements TaskListener {

    final MallEventActivity activity;
    private final GetEventDetailedTask result;

    EventDetailCallback(MallEventActivity activity, GetEventDetailedTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        if (this.result.resultCode == 1000) {
            this.activity.eventInfo = this.result.result;

            if (!(this.activity.eventInfo == null || this.activity.eventInfo.size() == 0 || this.activity.eventInfo.equals(""))) {
                // If the map is null or empty, eventInfoList keeps whatever it held before, and
                // that list decides the header and adapter below.
                this.activity.eventInfoList = (ArrayList) this.activity.eventInfo.get("good");
            }

            if (this.activity.eventInfoList == null || this.activity.eventInfoList.size() == 0 || this.activity.eventInfoList.equals("")) {
                this.activity.dividerLine.setVisibility(View.GONE);
                this.activity.goodsTitleText.setVisibility(View.GONE);
            } else {
                this.activity.dividerLine.setVisibility(View.VISIBLE);
                this.activity.goodsTitleText.setVisibility(View.VISIBLE);
            }
            // The adapter is built once, with the list held at that moment. Later results only
            // call notifyDataSetChanged on it and do not hand it the newly read list.
            if (this.activity.goodsAdapter == null) {
                this.activity.goodsAdapter = new ProductListAdapter(this.activity, this.activity.eventInfoList, "");
                this.activity.goodsListView.setAdapter(this.activity.goodsAdapter);
            } else {
                this.activity.goodsAdapter.notifyDataSetChanged();
            }

            if (this.activity.eventInfo != null
                    && this.activity.eventInfo.size() != 0
                    && this.activity.eventInfo.get("title") != null
                    && this.activity.eventInfo.get("title").toString().length() != 0) {
                this.activity.eventTitleText.setText(DisplayTextUtil.formatText(this.activity.eventInfo.get("title").toString()));
            }

            if (this.activity.eventInfo != null
                    && this.activity.eventInfo.size() != 0
                    && this.activity.eventInfo.get("addtime") != null
                    && this.activity.eventInfo.get("addtime").toString().length() != 0) {
                this.activity.eventTimeText.setText(this.activity.eventInfo.get("addtime").toString());
            }

            // imageUrl stays empty when there is no "pic". loadImage is still called, with the
            // empty string.
            String imageUrl = "";
            if (this.activity.eventInfo != null
                    && this.activity.eventInfo.size() != 0
                    && this.activity.eventInfo.get("pic") != null
                    && this.activity.eventInfo.get("pic").toString().length() != 0) {
                imageUrl = this.activity.eventInfo.get("pic").toString();
                // With a picture, the share content is the picture URL. Without one it is set
                // further down to the share URL.
                this.activity.shareContent = this.activity.eventInfo.get("pic").toString();
            }
            this.activity.loadImage(imageUrl, this.activity.eventImage, null);

            if (this.activity.eventInfo == null
                    || this.activity.eventInfo.size() == 0
                    || this.activity.eventInfo.get("info") == null
                    || this.activity.eventInfo.get("info").toString().length() == 0) {
                // Without "info" the body text view keeps its previous text, and the share title
                // becomes empty.
                this.activity.shareTitle = "";
            } else {
                this.activity.eventContentText.setText(DisplayTextUtil.formatText(this.activity.eventInfo.get("info").toString()));
                // Example: a 45-character info text gives its first 30 characters plus "...", 33
                // characters in all. Text of 30 characters or fewer is used whole.
                if (this.activity.eventInfo.get("info").toString().length() > 30) {
                    this.activity.shareTitle = new StringBuilder(String.valueOf(this.activity.eventInfo.get("info").toString().substring(0, 30))).append("...").toString();
                } else {
                    this.activity.shareTitle = this.activity.eventInfo.get("info").toString();
                }
            }

            // The share URL is set on every 1000 result, whatever the event data: the two-code
            // base URL with mid appended.
            this.activity.shareUrl = new StringBuilder(String.valueOf(ApiUrls.twoCodeUrl)).append(AppConstants.mid).toString();
            if (imageUrl == null || imageUrl.equals("")) {
                this.activity.shareContent = new StringBuilder(String.valueOf(ApiUrls.twoCodeUrl)).append(AppConstants.mid).toString();
            }
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
