/*
 * Opens the goods details screen for a cart item, passing its goods id and the store's pid. While
 * the adapter is in edit mode it shows a toast instead.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.branenix.R;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class GoodsDetailsListener implements View.OnClickListener
{
    final ShoppingCartAdapter owner;
    private final String goodsId;
    private final int index;

    GoodsDetailsListener(ShoppingCartAdapter owner, String goodsId, int index)
    {
        this.owner = owner;
        this.goodsId = goodsId;
        this.index = index;
    }

    @Override
    public void onClick(View paramView)
    {
        ViewAnimator.animateClick(paramView, 0.92F);
        // The edit state is detected by the "but_List" flag in the adapter's buttonFlags. In that
        // state the tap only shows a message.
        if (this.owner.buttonFlags.contains("but_List"))
        {
            Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.edit_state), Toast.LENGTH_SHORT).show();
            return;
        }
        final Intent intent = new Intent(this.owner.context, GoodsDetailsActivity.class);
        intent.putExtra("gid", this.goodsId);
        // index selects the store entry in the adapter's items. A missing or empty pid is sent as
        // "", so the details screen always receives the extra.
        if ((((LinkedTreeMap) this.owner.items.get(this.index)).get("pid") == null) || (((LinkedTreeMap) this.owner.items.get(this.index)).get("pid").equals("")))
        {
            intent.putExtra("pid", "");
        }else {
            intent.putExtra("pid", ((LinkedTreeMap) this.owner.items.get(this.index)).get("pid").toString());
        }
        this.owner.context.startActivity(intent);
    }
}
