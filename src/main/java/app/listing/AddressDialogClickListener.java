/*
 * On a click, shows an address dialog for the row at the stored position, filled from that item's
 * "address" value. Rows where items is null, or where the address is null or an empty string,
 * ignore the tap and skip the click animation. The dialog's positive button gets a
 * DialogDismissListener, whose only action is to close the dialog.
 */
package app.listing;

import android.view.View;

import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

class AddressDialogClickListener implements View.OnClickListener {
	final PanicBuyingAdapter adapter;
	private final int position;

	AddressDialogClickListener(PanicBuyingAdapter adapter, int position) {
		this.adapter= adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {

		if (adapter.items != null
				&& adapter.items.get(position).get("address") != null
				&& !adapter.items.get(position).get(
						"address").equals("")) {

			ViewAnimator.animateClick(v,0.85f);

			// "address" must hold a LinkedTreeMap; a plain string here throws ClassCastException.
			LinkedTreeMap<String, String> addressInfo = (LinkedTreeMap<String, String>) adapter.items
					.get(position).get("address");

			com.mx.talbetia.lord.ui.view.AddressDialog.Builder builder = new com.mx.talbetia.lord.ui.view.AddressDialog.Builder(
					adapter.context);
			builder.setAddressInfo(addressInfo);
			builder.setPositiveButton(
					adapter.context.getResources().getString(
							R.string.order_dialog_btn),
					new DialogDismissListener(
							AddressDialogClickListener.this));

			builder.create().show();
		}


	}
}
