package com.mx.talbetia.lord.common.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Network helpers: the device's own address, input checks, the install intent of a downloaded
 * package.
 */
public class NetworkUtil {

    /**
     * Returns the first non-loopback address of this device, IPv4 when useIPv4 is true, else
     * IPv6; "" when there is none.
     */
    public static String a(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            // Interfaces are taken in the order the system lists them. The first matching address
            // wins.
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return host;
                    }
                    if (!useIPv4 && !isIPv4) {
                        // Link-local IPv6 addresses carry a zone after '%': "fe80::1%wlan0" gives
                        // "fe80::1".
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (SocketException e) {
            // If the interfaces cannot be listed, the method returns "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True when the text holds a character an account or password may not have: whitespace,
     * anything outside printable ASCII, or one of ' " \ &lt; &gt; &amp; % ;.
     */
    public static boolean hasInvalidChars(String text) {
        // null text throws NullPointerException. Empty text returns false.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // c <= ' ' covers space and control characters. c > '~' covers DEL and every non-ASCII
            // character, such as "é".
            if (c <= ' ' || c > '~' || "'\"\\<>&%;".indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the intent that installs the given package file.
     */
    public static Intent getInstallIntent(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This is the MIME type of an Android package, which the system installer handles.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        return intent;
    }
}
