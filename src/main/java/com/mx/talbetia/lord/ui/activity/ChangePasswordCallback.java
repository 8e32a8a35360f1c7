package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task.TaskListener;
import com.mx.branenix.R;

/**
 * onSuccess reports success and closes the screen, and onFailure reports failure. No result code is
 * checked.
 */
class ChangePasswordCallback implements TaskListener {

    final ChangePassWordActivity activity;
    ChangePasswordCallback(ChangePassWordActivity paramChangePassWordActivity) {
        activity=paramChangePassWordActivity;
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity,activity.getResources().getString(R.string.modify_failure),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, activity.getResources().getString(R.string.modify_success),Toast.LENGTH_SHORT).show();
        activity.finish();
    }

}
