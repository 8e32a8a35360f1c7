package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import app.config.AppState;

/**
 * Base of the plain screens: keeps AppState.currentActivity on the screen in front, and closes
 * the screen on request.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again in onResume, because returning to a screen from one above it does not call
        // onCreate.
        AppState.currentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.currentActivity = this;
    }

    /**
     * Finishes this screen.
     */
    public void closeActivity() {
        finish();
    }
}
