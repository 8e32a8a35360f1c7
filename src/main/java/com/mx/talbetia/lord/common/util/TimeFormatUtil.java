package com.mx.talbetia.lord.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as display text.
 */
public class TimeFormatUtil {

    /**
     * Formats minutes since midnight (business hours, e.g. 540) as "HH:mm" ("09:00").
     */
    public static String formatTime(int minutes) {
        // Locale.US keeps ASCII digits on every device. Hours are not wrapped: 75 gives "01:15",
        // but 1500 gives "25:00".
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Formats a date as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
