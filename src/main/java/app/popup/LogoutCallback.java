/*
 * When logout is confirmed, clears AppState.loginInfo and sends empty message 0 to the menu
 * popup's handler; cancelling does nothing.
 */
package app.popup;

import app.config.AppState;
import app.task.ActionCallback;

class LogoutCallback implements ActionCallback {
	
	LogoutCallback(MyMenuPopup popup) {
		this.popup = popup;
	}
	final MyMenuPopup popup;

	@Override
	public void onConfirm() {
		AppState.loginInfo = null;
		popup.handler.sendEmptyMessage(0);
	}

	@Override
	public void onCancel() {
		
	}
}
