/*
 * Handles the result of the add-to-cart request that AddToCartListener starts. On success it
 * raises a per-account counter in shared preferences and shows a confirm dialog, whose answer goes
 * to CartDialogCallback. On failure it shows a short toast. It reaches the Context through
 * parent.owner, so it relies on the listener and its adapter.
 */
package app.listing;

import android.widget.Toast;

import com.mx.branenix.R;

import com.mx.talbetia.lord.common.util.PreferenceUtil;
import dialog.ConfirmDialogs;
import app.task.TaskListener;

/**
 * Task callback for adding to the cart: onSuccess counts the add and offers to open the cart;
 * onFailure reports failure.
 */
class AddToCartCallback implements TaskListener {
	final AddToCartListener parent;
	
	AddToCartCallback(AddToCartListener addToCartListener) {
		parent = addToCartListener;
	}

	@Override
	public void onSuccess() {
		// The counter's key is the account string saved under phone_account; the counter itself
		// defaults to 0 when that key has no value.
		String phone_select = PreferenceUtil.getInstance().getPreferences().getString("phone_account", "");
		int mall_number = PreferenceUtil.getInstance().getPreferences().getInt(phone_select, 0);
		// A missing counter and a stored 0 both read as 0, so the two branches agree: a stored 4
		// becomes 5, and a missing counter becomes 1.
		if (mall_number != 0) {
			PreferenceUtil.getInstance().getEditor().putInt(phone_select, mall_number + 1).commit();
		} else {
			PreferenceUtil.getInstance().getEditor().putInt(phone_select, 1).commit();
		}
		// Confirming goes to the cart through CartDialogCallback, which reaches the Context back
		// through this callback's parent.
		ConfirmDialogs.show(parent.owner.context, 
			parent.owner.context.getResources().getString(R.string.have_to_cart), 
			parent.owner.context.getResources().getString(R.string.warm_prompt), 
			false,
			parent.owner.context.getResources().getString(R.string.go_shopping_cart), 
			parent.owner.context.getResources().getString(R.string.stay_in_this), 
			new CartDialogCallback(this));
	}

	@Override
	public void onFailure() {
		// The message is the add_to_cart string followed directly by the failure string, with no
		// separator between them.
		Toast t = Toast.makeText(parent.owner.context, 
			parent.owner.context.getResources().getString(R.string.add_to_cart) + parent.owner.context.getResources().getString(R.string.failure), 
			Toast.LENGTH_SHORT);
		t.show();
	}

	
}
