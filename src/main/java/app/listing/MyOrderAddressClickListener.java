/*
 * On a click, opens the order check screen for the row's "bid" when a login token is present, and
 * the login screen otherwise. The row must exist and have a non-null, non-empty "bid". If not, the
 * click does nothing and no animation runs. The extra "from", set to "PBCOrderAddress", goes to
 * the started activity together with "bid".
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.config.AppState;
import com.mx.talbetia.lord.ui.activity.LoginActivity;
import com.mx.talbetia.lord.ui.activity.MyPBCheckOrderActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class MyOrderAddressClickListener implements View.OnClickListener {
	final PanicBuyingAdapter adapter;
	private final int position;

	MyOrderAddressClickListener(PanicBuyingAdapter adapter, int position) {
		this.adapter= adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {

		if (adapter.items != null  && !adapter.items.equals("")
				&& adapter.items.get(position) != null
				&& adapter.items.get(position).get("bid") != null
				&& !adapter.items.get(position).get("bid")
						.equals("")) {

			ViewAnimator.animateClick(v,0.85f);

			// A non-empty "token" in AppState.loginInfo is treated as being logged in.
			if (AppState.loginInfo != null
					&& AppState.loginInfo.get("token") != null
					&& !AppState.loginInfo.get("token").equals("")) {

				Intent intent = new Intent();
				intent.setClass(adapter.context,
                        MyPBCheckOrderActivity.class);
				// Item values are typed Object, so "bid" is turned into a String with toString
				// before it goes into the intent.
				intent.putExtra(
						"bid",
						adapter.items.get(position)
								.get("bid").toString());
				intent.putExtra("from", "PBCOrderAddress");
				adapter.context.startActivity(intent);

			} else {

				// Only the login screen is started here, and the bid is not passed along to it.
				Intent intent = new Intent();
				intent.setClass(adapter.context, LoginActivity.class);
				adapter.context.startActivity(intent);

			}

		}
	}

}
