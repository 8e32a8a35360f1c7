package com.mx.talbetia.lord.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.config.AppState;

/**
 * Shows a failure notice inside a page whose request failed.
 */
public class ErrorViewHelper {

    /** Mode of a failed network request. */
    public static final int MODE_NETWORK = 1;

    /**
     * The tag marks a shown notice, so repeated calls add only one.
     */
    private static final String TAG = "error_view";

    /**
     * When data is null or empty, puts a notice at the top of the view with the given id (in
     * activity, or in AppState.currentActivity when activity is null); a tap removes it. Mode 1
     * says the network failed, any other mode that loading failed. Data still held stays shown
     * without a notice.
     */
    public void showError(Activity activity, int viewId, List<?> data, int mode) {
        // Data still held keeps the page as it is, with no notice.
        if (data != null && data.size() != 0) {
            return;
        }
        Activity host = activity != null ? activity : AppState.currentActivity;
        if (host == null) {
            return;
        }
        View target = host.findViewById(viewId);
        // A missing view, or one that is not a ViewGroup, cannot hold the notice. A notice already
        // present stops here too.
        if (!(target instanceof ViewGroup) || target.findViewWithTag(TAG) != null) {
            return;
        }
        // The notice is added at index 0, so it comes first in the target.
        TextView notice = new TextView(host);
        notice.setTag(TAG);
        notice.setText(mode == MODE_NETWORK ? "网络连接失败，请检查网络" : "加载失败");
        notice.setTextColor(Color.DKGRAY);
        notice.setGravity(Gravity.CENTER);
        // Padding values are pixels.
        notice.setPadding(0, 24, 0, 24);
        notice.setOnClickListener(new RemoveClickListener());
        ((ViewGroup) target).addView(notice, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes the tapped notice out of its parent.
     */
    private static class RemoveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A view already taken out of its parent is skipped.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
