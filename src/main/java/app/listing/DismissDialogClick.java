/*
 * Dialog button listener that closes whichever dialog it is attached to, whatever button was
 * pressed.
 */
package app.listing;

import android.content.DialogInterface;

class DismissDialogClick implements DialogInterface.OnClickListener {
    final PanicBuyingAdapter host;

    DismissDialogClick(PanicBuyingAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
