/*
 * Static helpers for payment requests: an MD5 hex digest, a nonce string built from it, and the
 * current Unix time in seconds.
 */
package com.mx.talbetia.sdk.wxpay;

import java.security.MessageDigest;
import java.util.Random;

public class PayUtil {

    private PayUtil() {}

    /**
     * generate nonce string of length = 32
     */
    public static final String randomNonceStr() {
        Random timestampGenerator = new Random();
        // The nonce is the MD5 of a random number from 0 to 9999 written as decimal text, so it is
        // 32 lowercase hex characters.
        return md5Hex(String
                .valueOf(timestampGenerator.nextInt(10000))
                .getBytes());
    }

    /**
     * md5 hex value
     */
    public static final String md5Hex(byte[] source) {
        // Stays null if MessageDigest throws, and that null is what the method returns, so callers
        // can receive null.
        String responseString = null;
        final char[] hexChars = {
                '0', '1', '2', '3', '4', '5', // 6
                '6', '7', '8', '9', 'a', 'b', // 6
                'c', 'd', 'e', 'f'};          // 4
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(source);
            // 16 bytes to md5
            byte[] hash = md5.digest();
            // step1 byte to char[]
            // step2 char[] to String
            final int hashSize = hash.length;
            char[] responseChars = new char[hashSize * 2];
            int position = 0;
            for (int i = 0; i < hashSize; i++) {
                byte hashByte = hash[i];
                // Each byte gives two hex digits, high nibble first; the mask after >>> drops the
                // sign-extended bits, so byte 0xAB (-85) gives 'a' then 'b'.
                responseChars[position++] = hexChars[(hashByte >>> 4) & 0x0f];
                responseChars[position++] = hexChars[hashByte & 0x0f];
            }
            responseString = new String(responseChars);
        } catch (Exception e) {
           return responseString;
        }
        return responseString;
    }

    /**
     * current timestamp in seconds.
     */
    public static final long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }
}
