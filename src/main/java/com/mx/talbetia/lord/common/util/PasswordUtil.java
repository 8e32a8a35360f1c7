package com.mx.talbetia.lord.common.util;

import com.mx.talbetia.sdk.wxpay.PayUtil;
import java.io.UnsupportedEncodingException;

/**
 * The form a password is sent in: registration and login send the same value, so the server
 * compares it as it is.
 */
public class PasswordUtil {

    /**
     * Returns the MD5 hex of the UTF-8 bytes of the password.
     */
    public static String encrypt(String password) {
        try {
            // Fixed to UTF-8, so one password gives one hash on every device. The exception cannot
            // occur, since UTF-8 is always supported.
            return PayUtil.md5Hex(password.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
