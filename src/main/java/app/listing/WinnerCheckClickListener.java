/*
 * On a click, shows the lucky number dialog listing the row's comma-separated "bcidnumber" values,
 * under the name and number captured at bind time. Rows whose bcidnumber is null or empty ignore
 * the click. It works the same way as NumberCheckClickListener but reads bcidnumber instead of
 * number.
 */
package app.listing;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class WinnerCheckClickListener implements View.OnClickListener {
	final PanicBuyingAdapter adapter;
	private final int position;
	private final String name;
	private final String number;

	WinnerCheckClickListener(PanicBuyingAdapter adapter, int position,String name,String number) {
		this.adapter= adapter;
		this.position=position;
		this.name=name;
		this.number=number;
	}

	@Override
	public void onClick(View v) {

		if (adapter.items != null && adapter.items.get(position).get("bcidnumber") != null
				&& !adapter.items.get(position).get("bcidnumber")
						.equals("")) {

			ViewAnimator.animateClick(v,0.7f);

			adapter.showOrderDialog(name,
					number, adapter.items.get(position)
							.get("bcidnumber")
							.toString());

		}
	}
}
