package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mx.branenix.R;
import com.mx.talbetia.lord.ui.view.CustomDialog;

import java.util.ArrayList;
import java.util.Timer;

import location.LocationHelper;

/**
 * 欢迎页: shows the scrolling names (GAC), starts location, sends the use log, offers a newer
 * version and caches the ad pictures (StartupThread), counts down and then opens HomeShopActivity;
 * the skip button goes on at once. While an update is offered the count stops.
 */
public class WelcomeActivity extends BaseActivity {
    ArrayList nameList;
    final Timer timer = new Timer();
    ListView noticeView;
    View skipButton;
    CustomDialog.Builder updateDialog;
    CustomDialog.Builder updateDialogBuilder;
    View updateView;
    View updateInfoLayout;
    View progressLayout;
    ProgressBar progressBar;
    TextView progressText;
    final Handler downloadHandler = new DownloadProgressHandler(this);
    /**
     * This is the same handler as downloadHandler, under the name the upgrade button reads.
     */
    final Handler updateHandler = downloadHandler;
    int screenWidth;
    private LocationHelper locationHelper;
    private final Handler countHandler = new Handler();
    /**
     * Seconds shown before the automatic skip: 3, 2 and 1 are shown, and the skip fires at 0,
     * about three seconds in.
     */
    private int count = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcom);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        noticeView = (ListView) findViewById(R.id.welcome_listView);
        skipButton = findViewById(R.id.text_btn);
        skipButton.setOnClickListener(new WelcomeSkipClickListener(this));
        updateView = getLayoutInflater().inflate(R.layout.dialog_upgrade_layout, null);
        updateInfoLayout = updateView.findViewById(R.id.dialog_message);
        progressLayout = updateView.findViewById(R.id.my_progress_lay);
        progressBar = (ProgressBar) updateView.findViewById(R.id.my_progress);
        progressText = (TextView) updateView.findViewById(R.id.my_progress_text);

        locationHelper = new LocationHelper(getApplicationContext());
        locationHelper.registerListener(new LocationReceiver(this));
        locationHelper.start();
        // Names load off the main thread; the schedule that shows them starts on the UI thread
        // only after loading ends.
        new Thread() {
            @Override
            public void run() {
                new LoadNamesThread(WelcomeActivity.this).run();
                runOnUiThread(new ScheduleStarter(WelcomeActivity.this));
            }
        }.start();
        new StartupThread(this).start();
        // The first tick runs at once and shows 3.
        countHandler.post(new CountDown());
    }

    /**
     * Stops location and the count, and closes the welcome screen.
     */
    void finishWelcome() {
        // Pending ticks are removed so the count cannot press skip again after leaving.
        countHandler.removeCallbacksAndMessages(null);
        locationHelper.stop();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks would otherwise run against a destroyed activity.
        countHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows the seconds left on the skip button each second and goes on at zero.
     */
    private class CountDown implements Runnable {
        @Override
        public void run() {
            // While an update dialog exists, no next tick is posted, so the count stays stopped.
            if (updateDialog != null) {
                return;
            }
            if (count == 0) {
                // At zero, the skip button's own click does the navigation, the same path as a
                // manual tap.
                skipButton.performClick();
                return;
            }
            ((TextView) skipButton).setText(getString(R.string.click_to_enter) + " " + count);
            // The count drops after it is shown: 3 at 0 s, 2 at 1 s, 1 at 2 s, skip at 3 s.
            count--;
            countHandler.postDelayed(this, 1000);
        }
    }
}
