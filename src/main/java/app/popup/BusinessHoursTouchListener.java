/*
 * Dismisses the business-hours popup when a touch is released left of the left edge of its
 * pop_layout panel; returning true consumes every touch event.
 */
package app.popup;

import android.view.MotionEvent;
import android.view.View;

import com.mx.branenix.R;

class BusinessHoursTouchListener implements View.OnTouchListener {
    final BusinessHoursPopup popup;

    BusinessHoursTouchListener(BusinessHoursPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.pop_layout).getLeft();
        int x = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (x < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
