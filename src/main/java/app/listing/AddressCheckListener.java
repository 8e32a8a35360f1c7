/*
 * Responds to any check change on an address row, whichever way it goes, because isChecked is
 * never read. It finishes AppState.currentActivity. When the adapter has items, it then puts a new
 * map into AppState.chosenAddress, copied from the item at the position stored when the listener
 * was built.
 */
package app.listing;

import android.widget.CompoundButton;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;

class AddressCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AddressAdapter holder;
	private final int position;

	AddressCheckListener(AddressAdapter holder,int position) {
		this.holder= holder;
		this.position=position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The activity is finished before the filter is filled in, so whatever reads
        // AppState.chosenAddress must not run until this method returns.
        AppState.currentActivity.finish();

        if (holder.items != null) {
            AppState.chosenAddress = new LinkedTreeMap<String, String>();
            AppState.chosenAddress.put("address", (String) holder.items.get(position)
                    .get("address"));
            // The item's "id" is stored under the key "aid", while "address", "phone" and
            // "receiver" keep their own names.
            AppState.chosenAddress.put("aid", (String) holder.items.get(position)
                    .get("id"));

            AppState.chosenAddress.put("phone", (String) holder.items.get(position)
                    .get("phone"));

            AppState.chosenAddress.put("receiver", (String) holder.items.get(position)
                    .get("receiver"));

        }
	}

}
