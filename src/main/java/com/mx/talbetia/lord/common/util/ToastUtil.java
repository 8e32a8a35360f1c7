package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtil {

    /**
     * Shows the text in a short toast.
     */
    public static void show(Context context, String text) {
        // Called from a thread without a Looper, Toast.makeText throws.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
