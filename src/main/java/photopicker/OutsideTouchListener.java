/*
 * Dismisses the folder popup when a touch lands outside it, consuming that event; all other
 * touches are left unhandled.
 */
package photopicker;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final FolderPopupWindow popup;

    OutsideTouchListener(FolderPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
            popup.dismiss();
            result = true;
        }
        return result;
    }
}
