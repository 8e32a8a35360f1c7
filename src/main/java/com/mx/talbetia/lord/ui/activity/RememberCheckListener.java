/*
 * Saves the remember-login checkbox state under "check_box_login" in preferences each time it
 * changes. It also copies the state into the activity's rememberLogin field.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.CompoundButton;

import com.mx.talbetia.lord.common.util.PreferenceUtil;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    RememberCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtil.getInstance().getEditor().putBoolean("check_box_login", isChecked).commit();
        activity.rememberLogin = isChecked;
    }
}
