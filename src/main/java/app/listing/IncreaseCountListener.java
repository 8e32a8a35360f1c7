/*
 * Handles a tap on a checkout row's increase button. It reads the row's count (defaulting to "1"),
 * truncates it into the adapter's shared quantity, stores quantity + 1 back as a string, refreshes
 * the list and posts what == 1 with the new count, gid and position. Unlike the decrease path, no
 * bound is checked.
 */
package app.listing;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class IncreaseCountListener implements View.OnClickListener {
    final CheckoutGoodsAdapter adapter;
    private final TextView countView;
    private final int position;

    IncreaseCountListener(CheckoutGoodsAdapter adapter, TextView countView, int position) {
        this.adapter = adapter;
        this.countView = countView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
     // 按钮点击时视觉差
        ViewAnimator.animateClick(countView, 0.75f);
        String countString="1";
        if (adapter.items!=null 
                &&adapter.items.get(position).get("count")!=null
                && !adapter.items.get(position).get("count").equals("") 
                && adapter.items.get(position).get("count").toString().length()!=0) {
            countString=adapter.items.get(position).get("count").toString();
        }
         // Example: count "2.7" parses to 2 and is stored as "3"; a non-numeric count throws
         // NumberFormatException.
         adapter.quantity = (int) Float.parseFloat(countString);
         String newCountString=String.valueOf((adapter.quantity+1));
         adapter.items.get(position).put("count", newCountString);
         // String.valueOf turns a missing gid into the text "null".
         String commodityID=String.valueOf(adapter.items.get(position).get("gid"));    //商品ID
         // Taken from the handler's message pool, so its target is already this handler.
         Message message=adapter.handler.obtainMessage();
         Bundle bundle=new Bundle();
         bundle.putString("count", newCountString);
         bundle.putString("gid", commodityID);
         bundle.putString("position", String.valueOf(position));
         message.setData(bundle);
         message.what=1;
         adapter.notifyDataSetChanged();
         adapter.handler.sendMessage(message);
    }
}
