package app.listing;

import android.view.View;

/**
 * Swallows clicks so the row layout consumes them; the adapter reference is kept but never used.
 */
class EmptyClickListener implements View.OnClickListener {
    final OrderCheckAdapter2 adapter;

    EmptyClickListener(OrderCheckAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {}
}
