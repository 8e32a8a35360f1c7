/*
 * Handles the result of a subtract-one request for a single cart item. On success it writes the
 * decremented count into the adapter's nested item data, redraws, re-enables the button and
 * messages the adapter's handler. On failure it posts ReduceFailureRunnable to the current
 * activity's UI thread.
 */
package app.listing;

import android.view.View;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.task.TaskListener;

import java.util.ArrayList;

class CartReduceCallback implements TaskListener
{
    final CartReduceListener owner;
    private final String quantity;
    private final int storeIndex;
    private final int itemIndex;
    private final View view;

    CartReduceCallback(CartReduceListener owner, String quantity, int storeIndex, int itemIndex, View view)
    {
        this.owner = owner;
        this.quantity = quantity;
        this.storeIndex = storeIndex;
        this.itemIndex = itemIndex;
        this.view = view;
    }

    @Override
    public void onSuccess()
    {
        // The captured quantity is parsed and lowered by one: "4" becomes "3". A non-numeric
        // string throws NumberFormatException.
        final String i = String.valueOf(Integer.valueOf(this.quantity).intValue() - 1);
        ((LinkedTreeMap) ((ArrayList) ((LinkedTreeMap) this.owner.owner.items.get(this.storeIndex)).get("cartList")).get(this.itemIndex)).put("count", i);
        this.owner.owner.notifyDataSetChanged();
        // This undoes the disable that CartReduceListener applied before sending the request.
        this.view.setClickable(true);
        this.owner.owner.handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure()
    {
        // The view is handed over so the runnable can make it clickable again.
        AppState.currentActivity.runOnUiThread(new ReduceFailureRunnable(this,view));
    }
}
