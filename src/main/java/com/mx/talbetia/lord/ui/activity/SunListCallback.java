/*
 * Finishes one SUNLIST request for TheSunActivity: it clears the loading flag, merges the returned
 * page into the adapter's list and updates hasMore. Those two flags together decide when onScroll
 * may ask for the next page.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task.TaskListener;
import app.task3.PbCheckOrderTask;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.branenix.R;

/**
 * Puts a SUNLIST page into the feed: the first page replaces it, a later one is appended unless
 * it repeats the last post; an empty answer ends the paging.
 */
class SunListCallback implements TaskListener {
    final TheSunActivity activity;
    private final PbCheckOrderTask task;
    private final String action;

    SunListCallback(TheSunActivity activity, PbCheckOrderTask task, String action) {
        this.activity = activity;
        this.task = task;
        this.action = action;
    }

    @Override
    public void onSuccess() {
        // Cleared first so a later scroll may request again, whatever the answer holds.
        activity.loading = false;
        // An empty action marks the first page, which replaces the feed.
        if (action.equals("")) {
            activity.adapter.items.clear();
        }
        if (task.resultCode == 1000 && task.resultList != null && task.resultList.size() != 0) {
            // Repeat check: the page's last id is compared with the feed's last id. If the feed
            // ends with post 57 and the new page also ends with 57, nothing is added and paging
            // stops. String.valueOf turns a missing id into "null" instead of failing.
            String lastId = String.valueOf(task.resultList.get(task.resultList.size() - 1).get("id"));
            int size = activity.adapter.items.size();
            if (size == 0 || !lastId.equals(String.valueOf(activity.adapter.items.get(size - 1).get("id")))) {
                for (LinkedTreeMap<String, Object> item : task.resultList) {
                    activity.adapter.items.add(item);
                }
            } else {
                activity.hasMore = false;
            }
        } else {
            // Any code other than 1000, or an empty page, ends paging; the toast appears only when
            // the feed is still empty.
            activity.hasMore = false;
            if (activity.adapter.items.size() == 0) {
                Toast.makeText(activity, activity.getResources().getString(R.string.temporarily_no_data), Toast.LENGTH_SHORT).show();
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        activity.loading = false;
        // A failed request also stops further paging.
        activity.hasMore = false;
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
