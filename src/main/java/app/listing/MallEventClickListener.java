/*
 * Opens MallEventActivity for the event at a given position of a MallEventAdapter when its row is
 * tapped.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.activity.MallEventActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class MallEventClickListener implements View.OnClickListener {
    private final int position;
    private final RelativeLayout layout;
    final MallEventAdapter owner;

    MallEventClickListener(MallEventAdapter owner, RelativeLayout layout, int position) {
        this.owner = owner;
        this.layout = layout;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // Animates the row layout rather than the clicked view.
        ViewAnimator.animateClick(layout, .95f);
        Intent intent = new Intent();
        intent.setClass(owner.context, MallEventActivity.class);
        // Passes the item's "id" as a string extra, together with a fixed "from" value of
        // "homeShop".
        intent.putExtra("id", owner.items.get(position).get("id").toString());
        intent.putExtra("from", "homeShop");
        owner.context.startActivity(intent);

    }
}
