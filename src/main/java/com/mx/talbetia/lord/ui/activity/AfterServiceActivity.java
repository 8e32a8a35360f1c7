/*
 * Shows the after-sales service screen: onCreate fills three text views from string resources, and
 * a click on the back button closes it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

/**
 * The after-sales service page: a fixed text of the return rules and the service hours.
 */
public class AfterServiceActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout leftReturnButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_service_layout);
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        leftReturnButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.service_title)).setText(getResources().getString(R.string.after_sales_service));
        ((TextView) findViewById(R.id.service_info)).setText(getResources().getString(R.string.after_service_details));
        ((TextView) findViewById(R.id.service_time)).setText(getResources().getString(R.string.service_information));
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not checked because leftReturnButton is the only view given this
        // listener; it passes 0.75 where the other screens' buttons pass 0.85.
        ViewAnimator.animateClick(leftReturnButton, 0.75f);
        finish();
    }
}
