/*
 * Lists the signed-in user's delivery addresses and opens the edit screen to add one. onCreate
 * reads the "from" and "id" extras and wires the two buttons. onStart calls loadAddressList, which
 * builds the list request and hands this activity and the task to AddressListCallback. Because the
 * request is sent on every onStart, returning from the edit screen shows the current list.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import address.AddressTask;
import app.config.AppConstants;
import app.config.AppState;
import app.listing.AddressAdapter;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;

/**
 * The user's delivery addresses. Opened with "from" = "0" it is a picker: the row whose id is the
 * "id" extra starts checked, and checking a row publishes it in AppState.chosenAddress and closes.
 * The list is reloaded each time the screen shows, so edits made in AddressEditActivity appear.
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {

    View emptyView;
    ListView addressListView;
    /**
     * Holds the "from" extra as passed; null when the caller gave none.
     */
    String filterType;
    /**
     * The "id" extra, null when the screen is not opened to pick an address.
     */
    String selectedAddressId;
    AddressAdapter addressAdapter;

    private RelativeLayout leftReturnButton;
    private Button addAddressButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adress_layout);
        filterType = getIntent().getStringExtra("from");
        selectedAddressId = getIntent().getStringExtra("id");
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        ((TextView) findViewById(R.id.the_title)).setText(getResources().getString(R.string.shipping_address));
        addressListView = (ListView) findViewById(R.id.adress_listview);
        emptyView = findViewById(R.id.noaddress_lay);
        addAddressButton = (Button) findViewById(R.id.add_address);
        leftReturnButton.setOnClickListener(this);
        addAddressButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate repeats the request each time the screen becomes
        // visible again, for instance after AddressEditActivity finishes.
        loadAddressList();
    }

    /**
     * Sends ADDRESSLIST for the signed-in user; AddressListCallback fills the list.
     */
    void loadAddressList() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        // Without login info the token is sent as an empty string, so the body is still built
        // instead of failing on a null map.
        param.put("token", AppState.loginInfo == null ? "" : AppState.loginInfo.get("token"));
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("request", "ADDRESSLIST");
        map.put("param", param);
        // The task gets an empty label, this activity, the view group found by R.id.address_layout
        // and the JSON body; the same task object then goes to the callback.
        AddressTask task = new AddressTask("", this, (ViewGroup) findViewById(R.id.address_layout), JsonUtil.toJson(map));
        task.execute(new AddressListCallback(this, task));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                ViewAnimator.animateClick(leftReturnButton, 0.85f);
                finish();
                break;
            case R.id.add_address:
                ViewAnimator.animateClick(addAddressButton, 0.85f);
                Intent intent = new Intent(this, AddressEditActivity.class);
                // Passes the int 0 as "from", so AddressEditActivity opens in add mode, since its
                // isEditing needs from == 1 and a non-empty id.
                intent.putExtra("from", 0);
                startActivity(intent);
                break;
        }
    }
}
