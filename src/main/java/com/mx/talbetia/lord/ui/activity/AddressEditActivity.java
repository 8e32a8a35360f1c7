/*
 * Form for adding or editing a delivery address. onCreate reads the int "from" and the string "id"
 * extras, and isEditing decides the mode. In edit mode loadAddress requests the stored address; in
 * add mode the delete button is hidden. Save validates the three trimmed fields before sending the
 * save request. Delete only opens a confirm dialog whose listener, AddressDetailLoader, receives
 * this activity. addressId and the input views are package-private, so the callbacks here that are
 * given the activity can reach them.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConstants;
import app.config.AppState;
import app.request.AsyncRequestTask;
import db.AddressDetailResult;
import dialog.ConfirmDialogs;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;

/**
 * Adds a delivery address, or with "from" = 1 and the address "id" edits or deletes one: the form
 * is filled from ADDRESSINFO, saved with ADDRESSSAVE and deleted with UAD after a confirm dialog.
 */
public class AddressEditActivity extends BaseActivity implements View.OnClickListener {

    String addressId;
    EditText receiverInput;
    EditText phoneInput;
    EditText addressInput;
    CheckBox defaultCheckBox;

    /**
     * 1 means edit; any other value, including the default 0 when the extra is missing, means add.
     */
    private int from;
    private RelativeLayout leftReturnButton;
    private Button saveButton;
    private Button deleteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adress_edit_layout);
        from = getIntent().getIntExtra("from", 0);
        addressId = getIntent().getStringExtra("id");
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        TextView titleText = (TextView) findViewById(R.id.the_title);
        receiverInput = (EditText) findViewById(R.id.name);
        phoneInput = (EditText) findViewById(R.id.mobile_phone);
        addressInput = (EditText) findViewById(R.id.address);
        defaultCheckBox = (CheckBox) findViewById(R.id.default_address);
        saveButton = (Button) findViewById(R.id.save);
        deleteButton = (Button) findViewById(R.id.delete_btn);
        leftReturnButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Edit mode needs both from == 1 and a non-empty id, so from == 1 without an id still
        // opens as a new address with delete hidden.
        if (isEditing()) {
            titleText.setText(getResources().getString(R.string.modify_the_address));
            loadAddress();
        } else {
            titleText.setText(getResources().getString(R.string.add_new_address));
            deleteButton.setVisibility(View.GONE);
        }
    }

    private boolean isEditing() {
        return from == 1 && addressId != null && addressId.length() != 0;
    }

    /**
     * An empty string replaces the token when nobody is logged in, so the request map can still be
     * filled.
     */
    private String token() {
        return AppState.loginInfo == null ? "" : AppState.loginInfo.get("token");
    }

    /**
     * Sends ADDRESSINFO for addressId; AddressLoadCallback fills the form.
     */
    private void loadAddress() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        param.put("token", token());
        param.put("id", addressId);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("request", "ADDRESSINFO");
        map.put("param", param);
        // The task gets the layout with id address_detail_layout and the JSON body; the callback
        // is given both this activity and the task.
        AddressDetailResult task = new AddressDetailResult("", this, (ViewGroup) findViewById(R.id.address_detail_layout), JsonUtil.toJson(map));
        task.execute(new AddressLoadCallback(this, task));
    }

    /**
     * Checks the form, then sends ADDRESSSAVE (with the id when editing); AddressSaveCallback closes
     * the screen.
     */
    private void saveAddress() {
        // Trimming means input of only spaces counts as empty and is rejected below, and the
        // trimmed values are also what gets sent.
        String receiver = receiverInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String address = addressInput.getText().toString().trim();
        // Checks run in the order receiver, phone, address and return at the first empty one, so
        // each tap shows at most one toast.
        if (receiver.length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.contact_canot_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.phone_number_canot_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (address.length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.address_cannot_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        param.put("token", token());
        // The id key is added only in edit mode; in add mode the request carries no id at all.
        if (isEditing()) {
            param.put("id", addressId);
        }
        param.put("receiver", receiver);
        param.put("phone", phone);
        param.put("address", address);
        // The checkbox goes out as the text "1" or "0", since the param map holds only strings.
        param.put("isdefault", defaultCheckBox.isChecked() ? "1" : "0");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("request", "ADDRESSSAVE");
        map.put("param", param);
        AsyncRequestTask task = new AsyncRequestTask("", this, (ViewGroup) findViewById(R.id.address_detail_layout), JsonUtil.toJson(map));
        // Unlike the load path, AddressSaveCallback is given only the activity, not the task.
        task.execute(new AddressSaveCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                ViewAnimator.animateClick(leftReturnButton, 0.85f);
                finish();
                break;
            case R.id.save:
                ViewAnimator.animateClick(saveButton, 0.85f);
                saveAddress();
                break;
            case R.id.delete_btn:
                ViewAnimator.animateClick(deleteButton, 0.85f);
                // Nothing is deleted here: the dialog gets the message, title, the true flag and
                // the two button labels, and the listener AddressDetailLoader, built with this
                // activity, handles the answer.
                ConfirmDialogs.show(this, getResources().getString(R.string.sure_delete_address),
                        getResources().getString(R.string.warm_prompt), true,
                        getResources().getString(R.string.determine),
                        getResources().getString(R.string.cancel), new AddressDetailLoader(this));
                break;
        }
    }
}
