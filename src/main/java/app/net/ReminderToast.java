package app.net;

import android.widget.Toast;

import app.config.AppState;

import com.mx.branenix.R;

/**
 * Shows the network reminder toast. It must run on the UI thread with AppState.currentActivity
 * set.
 */
class ReminderToast implements Runnable {
    @Override
    public void run() {
        Toast.makeText(AppState.currentActivity, R.string.toast_reminder_colourful3, Toast.LENGTH_SHORT).show();
    }
}
