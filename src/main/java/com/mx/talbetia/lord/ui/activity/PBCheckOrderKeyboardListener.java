/*
 * Shows or hides the check-order bottom bar as the keyboard state changes.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;

class PBCheckOrderKeyboardListener implements KeyboardListenRelativeLayout.KeyboardListener {
    final MyPBCheckOrderActivity activity;
    PBCheckOrderKeyboardListener(MyPBCheckOrderActivity paramMyPBCheckOrderActivity) { activity=paramMyPBCheckOrderActivity; }
    @Override
    public void onKeyboardStateChanged(int state) {
        switch (state) {
            // For state -3 the bar is hidden whatever spareText0 holds.
            case -3:
                activity.bottomBarLayout.setVisibility(View.GONE);
                break;

            case -2:
                // For state -2 the bar stays hidden when spareText0 is null, empty or exactly "1",
                // and is shown for any other value; all other states leave it unchanged.
                if (activity.spareText0 == null || activity.spareText0.equals("") || activity.spareText0.length() == 0 || activity.spareText0.equals("1")) {
                    activity.bottomBarLayout.setVisibility(View.GONE);
                } else {
                    activity.bottomBarLayout.setVisibility(View.VISIBLE);

                }
                break;

            default:
                break;
        }
    }
}
