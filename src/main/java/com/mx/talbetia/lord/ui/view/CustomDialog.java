/*
 * Gathers the title, message, optional content view and button texts in the Builder. create() then
 * assembles a vertical LinearLayout from them: the title, the message, a frame for the content
 * view and a row of equally wide buttons. The Builder keeps the frame of the dialog it built last,
 * so setContentView after create() changes the view shown in that dialog. Taps on a button go
 * through ButtonClickListener, which passes the BUTTON_POSITIVE or BUTTON_NEGATIVE code to the
 * caller's listener.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.branenix.R;

/**
 * Dialog with a title, a message, an optional view below the message and up to two buttons,
 * built by its Builder. The views are made in code.
 */
public class CustomDialog extends android.app.Dialog {

    /**
     * The theme goes straight to Dialog; create() always passes R.style.Dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects the parts; it may be filled on any thread, create() runs on the main thread. A
     * button without listener closes the dialog; a listener has to close it itself.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * The one flag drives both setCancelable and setCanceledOnTouchOutside in create().
         */
        private boolean cancelable = true;
        private int width;
        /**
         * Only create() sets this, and each call replaces it, so later setContentView calls reach
         * only the newest dialog built by this Builder.
         */
        private LinearLayout contentFrame;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Sets the view shown below the message; on a dialog already created it replaces the one
         * shown.
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            // The parent check avoids re-adding a view already shown in the frame. A null view
            // leaves the shown one in place but still clears contentView, so a later create()
            // shows no content view.
            if (contentFrame != null && view != null && view.getParent() != contentFrame) {
                contentFrame.removeAllViews();
                attach(view);
            }
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Width of the dialog window in pixels; 0 keeps the default.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Title and message use half of this as bottom padding.
            int padding = dp(16);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(padding, padding, padding, padding);

            // A null title or message adds no view and no gap; an empty string still adds a padded
            // view.
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, 0, 0, padding / 2);
                root.addView(titleView, matchWidth());
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(Color.DKGRAY);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setPadding(0, 0, 0, padding / 2);
                root.addView(messageView, matchWidth());
            }
            // The frame is added even without a content view, so setContentView can fill it later
            // without rebuilding the layout.
            contentFrame = new LinearLayout(context);
            contentFrame.setOrientation(LinearLayout.VERTICAL);
            root.addView(contentFrame, matchWidth());
            if (contentView != null) {
                attach(contentView);
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Positive is added first, so it sits on the left; a lone button fills the row.
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveListener,
                        DialogInterface.BUTTON_POSITIVE), weighted());
            }
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, negativeListener,
                        DialogInterface.BUTTON_NEGATIVE), weighted());
            }
            root.addView(buttons, matchWidth());

            dialog.setContentView(root);
            // Passing the same flag to both means a non-cancelable dialog ignores the back key and
            // outside taps alike.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            // Only the width is forced; the height still wraps the content.
            if (width > 0 && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private void attach(View view) {
            // A view can have only one parent, so it is detached first, for example from an
            // earlier dialog's frame; otherwise addView throws.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            contentFrame.addView(view, matchWidth());
        }

        private Button button(CustomDialog dialog, String text,
                DialogInterface.OnClickListener listener, int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new ButtonClickListener(dialog, listener, which));
            return button;
        }

        private int dp(int value) {
            // Adding 0.5 before truncating rounds to the nearest pixel: 16 dp at density 1.5 gives
            // 24.5, stored as 24.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        private static LinearLayout.LayoutParams matchWidth() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private static LinearLayout.LayoutParams weighted() {
            // Zero width with weight 1 splits the row evenly among the buttons present.
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        }
    }

    /**
     * Hands a button tap to its listener, or closes the dialog when there is none.
     */
    private static class ButtonClickListener implements View.OnClickListener {
        private final CustomDialog dialog;
        private final DialogInterface.OnClickListener listener;
        /**
         * Passed to the listener so that one listener can tell the two buttons apart.
         */
        private final int which;

        ButtonClickListener(CustomDialog dialog, DialogInterface.OnClickListener listener, int which) {
            this.dialog = dialog;
            this.listener = listener;
            this.which = which;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onClick(dialog, which);
            } else {
                dialog.dismiss();
            }
        }
    }
}
