/*
 * Closes a SpecSelectPopup when its close button is clicked, after animating that button at scale
 * 0.75.
 */
package app.popup;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class SpecCloseListener implements View.OnClickListener {
    final SpecSelectPopup popup;

    SpecCloseListener(SpecSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(popup.closeButton, 0.75f);
        popup.dismiss();
    }
}
