/*
 * Lists the mall's events. onCreate builds the title bar and the list, then calls
 * requestEventList. requestEventList sends an ACTIVITY request carrying only the mall id through
 * GetMallEventListTask, with EventListCallback given this activity and the task.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.task3.GetMallEventListTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;

public class MallEventListActivity extends BaseActivity implements View.OnClickListener {

    private View mallEventPage;
    private RelativeLayout leftReturnButton;
    private TextView titleText, titleNameText;
    ListView eventListView;

    private void initViews() {
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        leftReturnButton.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.the_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.my_action));
        titleNameText = (TextView) findViewById(R.id.title_name);
        titleNameText.setVisibility(View.GONE);

        mallEventPage = findViewById(R.id.mall_event_page);
        eventListView = (ListView) findViewById(R.id.list_mall_event);

        leftReturnButton.setOnClickListener(this);
    }

    public void requestEventList() {
        HashMap<String, String> paramPair = new HashMap<String, String>();
        paramPair.put("mid", AppConstants.mid);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("request", "ACTIVITY");
        params.put("param", paramPair);

        String resultString = JsonUtil.toJson(params);
        // The task gets empty toast text and uses the mall_event_page view as its parent.
        GetMallEventListTask task = new GetMallEventListTask("", this, (ViewGroup) mallEventPage, resultString);
        task.execute(new EventListCallback(MallEventListActivity.this, task));
    }

    @Override
    public void onClick(View v) {
        // The view id is not checked because the back button is the only view with this listener.
        // Any new clickable view needs a switch on the id here.
        ViewAnimator.animateClick(leftReturnButton, 0.75f);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_event_page);
        initViews();

        requestEventList();
    }

}
