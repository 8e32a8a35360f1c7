package com.mx.talbetia.sdk.videorecord;

import android.content.Intent;

/**
 * The winning record a 晒单 post belongs to: set from the "cid", "bid" and "token" extras when the
 * video recorder or the photo selector opens, read when the post is uploaded and sent (ADDSUN).
 */
public class SessionInfo {
    public static String token = "";
    public static String bid = "";
    /** The record's cid, used in the uploaded file names. */
    public static String uid = "";

    public static void set(Intent intent) {
        // Missing extras become empty strings, so file names and post parameters never get null.
        // Each open overwrites all three values.
        token = intent.getStringExtra("token") == null ? "" : intent.getStringExtra("token");
        bid = intent.getStringExtra("bid") == null ? "" : intent.getStringExtra("bid");
        uid = intent.getStringExtra("cid") == null ? "" : intent.getStringExtra("cid");
    }
}
