/*
 * Click listener with an empty body, used by CheckoutGoodsAdapter to make each row container
 * clickable without any action.
 */
package app.listing;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final CheckoutGoodsAdapter adapter;

    EmptyClickListener(CheckoutGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {}
}
