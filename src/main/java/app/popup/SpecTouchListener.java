/*
 * Dismisses the spec popup when a touch is released above the top edge of its pop_layout panel;
 * returning true consumes every touch event.
 */
package app.popup;

import android.view.MotionEvent;
import android.view.View;

import com.mx.branenix.R;

class SpecTouchListener implements View.OnTouchListener {
    final SpecSelectPopup popup;

    SpecTouchListener(SpecSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
