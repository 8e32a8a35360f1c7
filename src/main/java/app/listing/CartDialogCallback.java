/*
 * Handles the dialog offered after a successful add. Confirm closes the current Activity and opens
 * ShoppingCartActivity; cancel does nothing.
 */
package app.listing;

import android.app.Activity;
import android.content.Intent;

import com.mx.talbetia.lord.ui.activity.ShoppingCartActivity;

import app.task.ActionCallback;

class CartDialogCallback implements ActionCallback {
	final AddToCartCallback parent;
	
	CartDialogCallback(AddToCartCallback addToCartCallback) {
		parent = addToCartCallback;
	}

	@Override
	public void onConfirm() {
		((Activity) parent.parent.owner.context).finish();
		// The context is reached through two parent links, and it still starts the cart screen
		// after finish() has been called on it.
		Intent it = new Intent(parent.parent.owner.context, ShoppingCartActivity.class);
		parent.parent.owner.context.startActivity(it);
	}

	@Override
	public void onCancel() {}
	
}
