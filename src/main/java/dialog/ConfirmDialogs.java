package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.task.ActionCallback;

/**
 * Two-button confirm dialogs.
 */
public class ConfirmDialogs {

    /**
     * Shows a dialog with title and message; the positive button calls callback.onConfirm(), the
     * negative one callback.onCancel(). Back and outside taps close it only when cancelable.
     */
    public static void show(Context context, String message, String title, boolean cancelable,
            String positiveText, String negativeText, ActionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // No cancel listener is set, so closing by back or an outside tap calls neither onConfirm
        // nor onCancel.
        builder.setCancelable(cancelable);
        // Each button gets its own listener with the answer fixed at construction, so the which
        // argument is never read.
        builder.setPositiveButton(positiveText, new ButtonListener(callback, true));
        builder.setNegativeButton(negativeText, new ButtonListener(callback, false));
        builder.create().show();
    }

    /**
     * Closes the dialog, then hands the answer to the callback.
     */
    private static class ButtonListener implements DialogInterface.OnClickListener {
        private final ActionCallback callback;
        private final boolean confirm;

        ButtonListener(ActionCallback callback, boolean confirm) {
            this.callback = callback;
            this.confirm = confirm;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dismissing comes first, so the dialog closes even when the callback is null or
            // throws.
            dialog.dismiss();
            // With a null callback both buttons just close the dialog.
            if (callback == null) {
                return;
            }
            if (confirm) {
                callback.onConfirm();
            } else {
                callback.onCancel();
            }
        }
    }
}
