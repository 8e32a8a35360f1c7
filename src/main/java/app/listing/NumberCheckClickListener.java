/*
 * On a click, shows the lucky number dialog with the row's comma-separated "number" list. Rows
 * with a null or empty "number" ignore the click. The name and selected number were captured when
 * the row was bound, but the number list is read again from items at click time.
 */
package app.listing;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class NumberCheckClickListener implements View.OnClickListener {
	final PanicBuyingAdapter adapter;
	private final int position;
	private final String name;
	private final String number;

	NumberCheckClickListener(PanicBuyingAdapter adapter, int position,String name,String number) {
		this.adapter= adapter;
		this.position=position;
		this.name=name;
		this.number=number;
	}
	@Override
	public void onClick(View v) {

		if (adapter.items != null
				&& adapter.items.get(position).get("number") != null
				&& !adapter.items.get(position).get(
						"number").equals("")) {

			ViewAnimator.animateClick(v,0.7f);

			adapter.showOrderDialog(name,
					number, adapter.items.get(position)
							.get("number")
							.toString());

		}
	}

}
