/*
 * Handles the end of an add-to-cart task for the goods detail screen. On failure it shows a toast
 * built from two string resources. On success it raises a per-account cart counter in shared
 * preferences, then shows a dialog whose two buttons, ContinueBuyListener and
 * GoShoppingCartListener, either close it or go to the cart.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.talbetia.lord.ui.view.MessageDialog;
import com.mx.branenix.R;

import app.task.TaskListener;

class AddToCartCallback
  implements TaskListener
{
  final GoodsDetailsActivity activity;

  AddToCartCallback(GoodsDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure()
  {
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.add_to_cart) + this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess()
  {
    // The saved phone account string is the key for the counter, so each account keeps its own
    // count.
    String preAccount = PreferenceUtil.getInstance().getPreferences().getString("phone_account", "");
    int cartNum = PreferenceUtil.getInstance().getPreferences().getInt(preAccount, 0);
    // Both branches give the same result: a missing or zero count becomes 1, and 3 becomes 4.
    // commit writes the value synchronously.
    if (cartNum != 0)
    {
      PreferenceUtil.getInstance().getEditor().putInt(preAccount, cartNum + 1).commit();
    }
    else
    {
    	PreferenceUtil.getInstance().getEditor().putInt(preAccount, 1).commit();
    }
    MessageDialog.Builder localBuilder = new MessageDialog.Builder(this.activity);
    localBuilder.setTitle(this.activity.getResources().getString(R.string.have_to_cart));
    localBuilder.setPositiveButton(this.activity.getResources().getString(R.string.continue_to_buy), new ContinueBuyListener(this));
    localBuilder.setNegativeButton(this.activity.getResources().getString(R.string.go_shopping_cart), new GoShoppingCartListener(this));
    localBuilder.create().show();
  }
}
