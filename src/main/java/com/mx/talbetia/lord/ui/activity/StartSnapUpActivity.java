/*
 * Shows the flash-sale screen. onCreate binds the views and calls loadSnapUpList once; that call
 * posts a BUYEARLY request through BuyEarlyTask, and SnapUpListCallback fills snapUpListView with
 * a StartSnapUpAdapter. A tapped row is read back from the adapter as a map, and its id opens
 * GoodsDetailsActivity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.task3.BuyEarlyTask;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;

/**
 * 限时抢购: the whole flash-sale list (BUYEARLY, kept in AppState.earlyBuyItems); a row opens the goods.
 */
public class StartSnapUpActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private RelativeLayout snapUpLayout;
    private RelativeLayout leftReturnButton;
    /**
     * Package-visible so SnapUpListCallback can show it, hide it and set its adapter.
     */
    ListView snapUpListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_snapup_lay);
        snapUpLayout = (RelativeLayout) findViewById(R.id.start_snapup_lay);
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        leftReturnButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.start_snapup_lay_title)).setText(getResources().getString(R.string.to_start_early));
        snapUpListView = (ListView) findViewById(R.id.list_start_snapup_lay);
        snapUpListView.setOnItemClickListener(this);

        loadSnapUpList();
    }

    /**
     * BUYEARLY with mid and a page size; the answer replaces AppState.earlyBuyItems.
     */
    public void loadSnapUpList() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        // One request of 20 items; nothing here asks for a further page.
        param.put("limit", "20");
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", "BUYEARLY");
        request.put("param", param);
        // The request goes out as JSON of the form
        // {"request":"BUYEARLY","param":{"mid":…,"limit":"20"}}, with snapUpLayout handed to the
        // task.
        BuyEarlyTask task = new BuyEarlyTask("", this, (ViewGroup) snapUpLayout, JsonUtil.toJson(request), true);
        task.execute(new SnapUpListCallback(this, task));
    }

    /**
     * Rows are Gson LinkedTreeMap objects, so the cast from getItemAtPosition is unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LinkedTreeMap<String, Object> item = (LinkedTreeMap<String, Object>) parent.getItemAtPosition(position);
        // A row without an id opens nothing.
        if (item.get("id") == null) {
            return;
        }
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("gid", item.get("id").toString());
        // pid is sent empty, and "from" tells the details page where it was opened from.
        intent.putExtra("pid", "");
        intent.putExtra("from", "StartSnapUp");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener, so every click here closes the
        // screen.
        ViewAnimator.animateClick(leftReturnButton, 0.75f);
        finish();
    }
}
