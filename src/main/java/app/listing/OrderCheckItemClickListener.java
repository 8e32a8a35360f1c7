/*
 * Click listener attached to every order check row, with an onClick that does nothing.
 */
package app.listing;

import android.view.View;

class OrderCheckItemClickListener implements View.OnClickListener {
	final OrderCheckAdapter adapter;

	OrderCheckItemClickListener(OrderCheckAdapter adapter) {
		this.adapter= adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
