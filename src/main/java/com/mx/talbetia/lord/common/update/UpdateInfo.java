package com.mx.talbetia.lord.common.update;

/**
 * The newest version the server offers (UPDATE reply): version code, release notes and apk address.
 * url and downloadUrl hold the same address, written by the two startup workers.
 */
public class UpdateInfo {
    /**
     * Static: one copy for the whole process, null until written.
     */
    public static String version;
    public static String info;
    public static String url;
    public static String downloadUrl;
}
