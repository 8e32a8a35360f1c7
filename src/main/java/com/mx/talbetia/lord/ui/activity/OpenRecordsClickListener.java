/*
 * Click handler that empties the given layout when present, dismisses the activity's popup, and
 * then opens IndianaRecordsListActivity from the panic-buying activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

class OpenRecordsClickListener implements View.OnClickListener {
    final PanicBuyingActivity activity;
    private final LinearLayout layout;
    OpenRecordsClickListener(PanicBuyingActivity paramPanicBuyingActivity, LinearLayout paramLinearLayout) {
        activity=paramPanicBuyingActivity;
        layout=paramLinearLayout;
    }

    @Override
    public void onClick(View v) {

        if(layout!=null){
            layout.removeAllViews();
        }
        // activity.popupWindow must be set before this click, because dismiss is called on it
        // directly.
        activity.popupWindow.dismiss();
        Intent intent=new Intent(activity,IndianaRecordsListActivity.class);
        activity.startActivity(intent);
    }
}
