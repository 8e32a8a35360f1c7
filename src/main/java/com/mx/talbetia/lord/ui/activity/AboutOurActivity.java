/*
 * Shows the about page. onCreate binds the views and reads the app's version name from the package
 * manager, then starts the ABOUT request. The request is a JSON map with the request name and a
 * param map holding mid, handed as text to GetAboutOurTask together with the page layout. The back
 * button is the only view registered for clicks.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.task2.GetAboutOurTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;

/**
 * "About us": the mall's introduction, loaded with the ABOUT request, and the app's version.
 */
public class AboutOurActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout aboutLayout;
    private RelativeLayout leftReturnButton;
    TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_our_layout);
        aboutLayout = (RelativeLayout) findViewById(R.id.about_our_layout);
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        leftReturnButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.about_our_title)).setText(getResources().getString(R.string.about_us));
        contentText = (TextView) findViewById(R.id.about_our_content);
        // Stays empty if the package lookup fails, so the label then shows only its prefix text.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_our_version))
                .setText(getResources().getString(R.string.the_version_number) + version);

        // Called last, after aboutLayout is bound, because the task receives that layout.
        requestAbout();
    }

    /**
     * The ABOUT request needs only mid; AboutOurCallback shows the paragraphs.
     */
    public void requestAbout() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        // Serialized by JsonUtil as {"request":"ABOUT","param":{"mid":...}}, without HTML
        // escaping.
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", "ABOUT");
        request.put("param", param);
        GetAboutOurTask task = new GetAboutOurTask("", this, (ViewGroup) aboutLayout, JsonUtil.toJson(request));
        // The callback is built with the same task it is passed to.
        task.execute(new AboutOurCallback(this, task));
    }

    @Override
    public void onClick(View v) {
        // Any click routed here plays the press animation on the back button and closes the page
        // at once.
        ViewAnimator.animateClick(leftReturnButton, 0.75f);
        finish();
    }
}
