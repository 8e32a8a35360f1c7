/*
 * Click handler for an image cell in the sun list adapter. It animates the cell layout with a
 * press scaled to 0.95, then starts the image pager with the cell's picture list and "from" set to
 * "TheSun".
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

class TheSunImageClickListener2 implements View.OnClickListener {
    final TheSunActivity.SunListAdapter adapter;
    private final RelativeLayout layout;
    private final ArrayList pictureList;

    TheSunImageClickListener2(TheSunActivity.SunListAdapter adapter, RelativeLayout layout, ArrayList pictureList) {
        this.adapter = adapter;
        this.layout = layout;
        this.pictureList = pictureList;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(layout, 0.95f);
        Intent intent = new Intent();
        intent.setClass(adapter.context, ImagePagerActivity.class);
        intent.putExtra("from", "TheSun");
        // Passed as a Serializable extra, so each element of the list must itself be serializable.
        intent.putExtra("pictureList", pictureList);
        adapter.sunActivity.startActivity(intent);
    }
}
