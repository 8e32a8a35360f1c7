/*
 * Reacts to keyboard state reports from KeyboardListenRelativeLayout by hiding or showing the
 * checkout screen's bottom bar.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;
import com.mx.branenix.R;

class KeyboardVisibilityListener implements KeyboardListenRelativeLayout.KeyboardListener {
    final MyCheckOrderActivity activity;

    KeyboardVisibilityListener(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        // State -3 hides the bar and -2 shows it again; any other state leaves its visibility
        // unchanged.
        switch (state) {
            case -3:
                activity.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
                break;
            case -2:
                activity.findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
                break;
        }
    }
}
