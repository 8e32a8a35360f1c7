package com.mx.talbetia.sdk.jpush;

import android.os.Handler;

/**
 * Binds the signed-in user to the push service: asks the screen's push handler to set the user id
 * (cid) as the JPush alias (message 1001, which the handler passes to JPushInterface).
 */
public class PushRegistrar {

    private PushRegistrar() {}

    public static void register(String cid, Handler handler) {
        // A blank cid or a missing handler sends nothing.
        if (PushUtil.isEmpty(cid) || handler == null) {
            return;
        }
        // The message carries the cid as obj under what 1001 means to the receiving handler.
        handler.sendMessage(handler.obtainMessage(1001, cid));
    }
}
