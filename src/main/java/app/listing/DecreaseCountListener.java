/*
 * Handles a tap on a checkout row's decrease button. It reads the row's count (defaulting to "1"),
 * parses it into the adapter's shared quantity, and steps it down only while the result stays
 * positive. Example: "3" becomes "2" and is written back, the list refreshes, and the handler gets
 * what == 1 with count, gid and position. For "1", nothing changes, so the count never goes below
 * 1.
 */
package app.listing;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class DecreaseCountListener implements View.OnClickListener {
    final CheckoutGoodsAdapter adapter;
    private final TextView countView;
    private final int position;

    DecreaseCountListener(CheckoutGoodsAdapter adapter, TextView countView, int position) {
        this.adapter = adapter;
        this.countView = countView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // countView is the decrease button that getView passed in.
        ViewAnimator.animateClick(countView, 0.75f);
        String countString="1";
        if (adapter.items!=null 
                &&adapter.items.get(position).get("count")!=null
                && !adapter.items.get(position).get("count").equals("") 
                && adapter.items.get(position).get("count").toString().length()!=0) {
            countString=adapter.items.get(position).get("count").toString();
        }
         // Float parsing accepts values like "2.0", and the cast truncates them; a non-numeric
         // count throws NumberFormatException.
         adapter.quantity = (int) Float.parseFloat(countString);
         if ((adapter.quantity-1)>0) {
             String newCountString=String.valueOf((adapter.quantity-1));
             adapter.items.get(position).put("count", newCountString);
             String commodityID=String.valueOf(adapter.items.get(position).get("gid"));    //商品ID
             // A new Message gets its target from sendMessage below.
             Message message=new Message();
             Bundle bundle=new Bundle();
             bundle.putString("count", newCountString);
             bundle.putString("gid", commodityID);
             bundle.putString("position", String.valueOf(position));
             message.setData(bundle);
             message.what=1;
             // The list rebinds from the updated map, and the handler receives the same new count
             // as a string.
             adapter.notifyDataSetChanged();
             adapter.handler.sendMessage(message);
        }
        
    }
}
