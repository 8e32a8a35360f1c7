/*
 * Click handler that empties the given layout when one was passed, then dismisses the activity's
 * popupWindow, which must be non-null by the time of the click.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

class DismissPopupClickListener implements View.OnClickListener {
    final PanicBuyingActivity activity;
    private final LinearLayout layout;
    DismissPopupClickListener(PanicBuyingActivity paramPanicBuyingActivity, LinearLayout paramLinearLayout) {
        activity=paramPanicBuyingActivity;
        layout=paramLinearLayout;
    }

    @Override
    public void onClick(View v) {
        if(layout!=null){
            layout.removeAllViews();
        }
        activity.popupWindow.dismiss();
    }
}
