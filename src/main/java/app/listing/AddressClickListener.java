/*
 * Click handler for one address row. It animates the row and then opens AddressEditActivity for
 * the address at the position captured when the listener was built, passing "from" = 1 and that
 * address's "id".
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.activity.AddressEditActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.google.gson.internal.LinkedTreeMap;

class AddressClickListener implements View.OnClickListener {
    private final int position;
    private final RelativeLayout layout;
    final AddressAdapter adapter;

    AddressClickListener(AddressAdapter adapter, RelativeLayout layout, int position) {
        this.adapter = adapter;
        this.layout = layout;
        this.position = position;
    }

    public void onClick(View view) {
        // Does nothing while the adapter's item list is null. The stored position must still index
        // that list at click time.
        if (this.adapter.items != null) {
            ViewAnimator.animateClick(this.layout, 0.8F);
            Intent intent = new Intent(this.adapter.context, AddressEditActivity.class);
            intent.putExtra("from", 1);
            // The entry is cast to LinkedTreeMap and its "id" to String, so a non-string id fails
            // the cast.
            intent.putExtra("id", (String) ((LinkedTreeMap) this.adapter.items.get(this.position)).get("id"));
            this.adapter.context.startActivity(intent);
        }
    }
}
