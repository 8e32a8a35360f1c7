/*
 * Closes a BusinessHoursPopup when its return button is clicked, after running the click animation
 * on that button at scale 0.75.
 */
package app.popup;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class BusinessHoursCloseListener implements View.OnClickListener {
    final BusinessHoursPopup popup;

    BusinessHoursCloseListener(BusinessHoursPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(popup.returnButton, 0.75f);
        popup.dismiss();
    }
}
