package com.mx.talbetia.lord.common.util;

/**
 * Text for display from a value of a parsed reply.
 */
public class DisplayTextUtil {

    /**
     * Returns the value as text, or "" for null.
     */
    public static String formatText(Object value) {
        // null gives "", so views never show the text "null".
        if (value == null) {
            return "";
        }
        return value.toString();
    }
}
