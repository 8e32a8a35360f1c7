/*
 * Handles taps on the store name in an order row. When the entry has a non-empty "uid" and
 * "app_name", it animates the name view and stores the uid in the shared static AppConstants.uid.
 * It then starts HomeStoreActivity with "FROM_LAY" set to "HOMESHOP" and the store name as
 * "store_name".
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import app.config.AppConstants;

class StoreClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final int position;
    private final TextView nameView;

    StoreClickListener(OrderListAdapter adapter, int position, TextView view) {
        this.adapter = adapter;
        this.position = position;
        this.nameView = view;
    }

    @Override
    public void onClick(View p) {
        // If any of these fields is missing or an empty string, the tap does nothing, not even the
        // animation.
        if (adapter.items != null && !adapter.items.equals("") && adapter.items.get(position) != null && adapter.items.get(position).get("uid") != null
                && !adapter.items.get(position).get("uid").equals("") && adapter.items.get(position).get("app_name") != null && !adapter.items.get(position).get(
                "app_name").equals("")) {
            ViewAnimator.animateClick(nameView, 0.95F);
            // Both branches end with AppConstants.uid holding this entry's uid, overwriting any
            // earlier value.
            if (AppConstants.uid != null && !AppConstants.uid.equals("")) {
                AppConstants.uid = "";
                AppConstants.uid = adapter.items.get(position).get("uid").toString();
            } else
                AppConstants.uid = adapter.items.get(position).get("uid").toString();
            Intent intent = new Intent(adapter.context, HomeStoreActivity.class);
            intent.putExtra("FROM_LAY", "HOMESHOP");
            intent.putExtra("store_name", adapter.items.get(position).get("app_name").toString());
            adapter.context.startActivity(intent);
        }
    }
}
