/*
 * Handles a store's checkout button. The tap is refused with a toast when the total is zero or the
 * store has no checked lines. Otherwise it opens MyCheckOrderActivity, passing the total, the
 * store's uid and its position.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mx.talbetia.lord.ui.activity.MyCheckOrderActivity;
import com.mx.branenix.R;

import app.config.AppState;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.HashMap;

class CheckoutListener implements View.OnClickListener
{
    final  ShoppingCartAdapter owner;
    /**
     * The total is the value when the listener was made, not a live sum.
     */
    private final float sum;
    private final int index;

    CheckoutListener(ShoppingCartAdapter owner, float sum, int index)
    {
        this.owner = owner;
        this.sum = sum;
        this.index = index;
    }

    @Override
    public void onClick(View paramView)
    {
        // The press animation plays even when checkout is refused.
        ViewAnimator.animateClick(paramView, 0.9F);
        // Checkout is refused when the sum is zero or the store has no entries in cartCheckedLines, which
        // is keyed by the store index as a string.
        if ((this.sum == 0.0F) || (AppState.cartCheckedLines == null) || (AppState.cartCheckedLines.size() == 0) || (AppState.cartCheckedLines.get(String.valueOf(this.index)) == null) || (AppState.cartCheckedLines.get(String.valueOf(this.index)).equals("")) || (((HashMap) AppState.cartCheckedLines.get(String.valueOf(this.index))).size() == 0))
        {
            Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.toast_reminder_colourful7), Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a non-empty uid for this store, the tap does nothing and no message is shown.
        if ((this.owner.items != null) && (this.owner.items.size() != 0) && (this.owner.items.get(this.index).get("uid") != null) && (!this.owner.items.get(this.index).get("uid").equals("")))
        {
            Intent intent = new Intent(this.owner.context, MyCheckOrderActivity.class);
            // The extras tell the order screen it came from the shopping cart, along with the
            // float sum, the uid string and the store index as a string.
            intent.putExtra("from", "shoppingcar");
            intent.putExtra("sum", this.sum);
            intent.putExtra("uid", this.owner.items.get(this.index).get("uid").toString());
            intent.putExtra("position", String.valueOf(this.index));
            this.owner.context.startActivity(intent);
        }
    }
}
