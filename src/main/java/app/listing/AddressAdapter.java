/*
 * Binds a list of address maps, read by the keys receiver, phone, address and id, to list rows.
 * With a selectedId the rows show checkboxes, and the row whose id matches is checked; without one
 * they show edit buttons instead. Besides drawing, the adapter writes the shared
 * AppState.chosenAddress. getCount fills it with placeholder strings when there are no addresses,
 * and getView overwrites it with the values of each checked row it draws. Clicks are handed to
 * AddressCheckListener and AddressClickListener, each built with this adapter and the row
 * position.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.common.util.DisplayTextUtil;
import com.mx.branenix.R;

import java.util.ArrayList;

/**
 *邮寄地址适配器
 */
public class AddressAdapter extends BaseAdapter {
    Context context;
    ArrayList<LinkedTreeMap<String, String>> items;
    private LayoutInflater inflater = null;
    /**
     * Id of the address to preselect, compared with each item's "id" value; null puts every row in
     * edit mode.
     */
    private String selectedId;

    public AddressAdapter(Context context, ArrayList<LinkedTreeMap<String, String>> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Selection-mode constructor, and the only one that sets selectedId.
     */
    public AddressAdapter(Context context, ArrayList<LinkedTreeMap<String, String>> items, String selectedId) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedId = selectedId;
    }


    /**
     * Besides returning the size, resets AppState.chosenAddress to resource placeholder texts with
     * an empty aid whenever the list is null or empty, discarding any address chosen earlier.
     */
    @Override
    public int getCount() {
        int size;
        if (items != null) {
            if (items.size() == 0) {
                // No addresses: fill the selection with placeholder texts
                AppState.chosenAddress = new LinkedTreeMap<String, String>();
                AppState.chosenAddress.put("address", context.getResources().getString(R.string.the_shipping_address));
                AppState.chosenAddress.put("aid", "");
                AppState.chosenAddress.put("phone", context.getResources().getString(R.string.contact_phone_number));
                AppState.chosenAddress.put("receiver", context.getResources().getString(R.string.receiving_contacts));
            }
            size = items.size();
        } else {
            // Same placeholder map as the empty case; a null list counts as zero rows.
            AppState.chosenAddress = new LinkedTreeMap<String, String>();
            AppState.chosenAddress.put("address", context.getResources().getString(R.string.the_shipping_address));
            AppState.chosenAddress.put("aid", "");
            AppState.chosenAddress.put("phone", context.getResources().getString(R.string.contact_phone_number));
            AppState.chosenAddress.put("receiver", context.getResources().getString(R.string.receiving_contacts));
            size = 0;
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View vi = view;
        AddressViewHolder addressViewHolder;
        if (vi == null) {
            addressViewHolder = new AddressViewHolder();
            // Inflated only for a new row; recycled rows reuse the holder stored in the tag below.
            vi = inflater.inflate(R.layout.adress_listview_item, null);
            addressViewHolder.name = (TextView) vi.findViewById(R.id.name);
            addressViewHolder.phone = (TextView) vi.findViewById(R.id.phone);
            addressViewHolder.address = (TextView) vi.findViewById(R.id.address);
            addressViewHolder.editButton = (RelativeLayout) vi.findViewById(R.id.edit_btn);
            addressViewHolder.checkBox = (CheckBox) vi.findViewById(R.id.check_box);
            vi.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder) vi.getTag();
        }

        // Visibility is reset on every call because a recycled row may have been drawn in the
        // other mode.
        addressViewHolder.checkBox.setVisibility(View.GONE);
        addressViewHolder.editButton.setVisibility(View.VISIBLE);
        if (selectedId != null) {
            addressViewHolder.checkBox.setVisibility(View.VISIBLE);
            addressViewHolder.editButton.setVisibility(View.GONE);
            // Checks the box only for the row whose id matches; a recycled row that was checked
            // earlier is unchecked when its id no longer matches.
            addressViewHolder.checkBox.setOnCheckedChangeListener(null);
            // The listener was detached just above, so these setChecked calls cannot reach an
            // AddressCheckListener still bound to this row's previous position.
            if (selectedId.equals(items.get(position).get("id"))) {
                addressViewHolder.checkBox.setChecked(true);
            } else {
                addressViewHolder.checkBox.setChecked(false);
            }
        }
        // A checked row publishes its address, id, phone and receiver into AppState.chosenAddress and
        // becomes unclickable, so it cannot be unchecked by tapping it again.
        if (addressViewHolder.checkBox.isChecked()) {
            if (items != null) {
                addressViewHolder.checkBox.setClickable(false);
                AppState.chosenAddress = new LinkedTreeMap();
                AppState.chosenAddress.put("address", items.get(position).get("address"));
                // The item's "id" is stored under "aid", the same key the placeholder map fills
                // with an empty string.
                AppState.chosenAddress.put("aid", items.get(position).get("id"));
                AppState.chosenAddress.put("phone", items.get(position).get("phone"));
                AppState.chosenAddress.put("receiver", items.get(position).get("receiver"));
            }
        } else {
            addressViewHolder.checkBox.setClickable(true);
        }
        // Attached only after the checked state is settled, so it reacts to user taps for the
        // current position.
        addressViewHolder.checkBox.setOnCheckedChangeListener(new AddressCheckListener(this, position));
        if (items != null) {
            (addressViewHolder.name).setText(DisplayTextUtil.formatText(items.get(position).get("receiver")));
            (addressViewHolder.phone).setText(DisplayTextUtil.formatText(items.get(position).get("phone")));
            (addressViewHolder.address).setText(items.get(position).get("address"));
        }
        final RelativeLayout finalEditButton = addressViewHolder.editButton;
        // Edit taps go to AddressClickListener with the edit button and position; the button is
        // visible only when selectedId is null.
        finalEditButton.setOnClickListener(new AddressClickListener(this, finalEditButton, position));

        return vi;
    }

    /**
     * Caches the row's child views, so findViewById runs only when a row is first inflated.
     */
    public static class AddressViewHolder {
        public TextView name;
        public TextView phone;
        public TextView address;
        public RelativeLayout editButton;
        public CheckBox checkBox;
    }
}
