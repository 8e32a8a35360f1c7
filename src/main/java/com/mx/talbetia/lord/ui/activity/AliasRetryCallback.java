/*
 * Handles the push SDK's answer to an alias request. When the code is 6002 and push is available,
 * it posts message 1001 with the same alias to the login screen's handler one minute later.
 */
package com.mx.talbetia.lord.ui.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.mx.talbetia.sdk.jpush.PushUtil;

import java.util.Set;

class AliasRetryCallback implements TagAliasCallback {

    final LoginActivity activity;

    AliasRetryCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        // The switch has no default, so other codes, and 6002 when push is unavailable, do
        // nothing.
        switch (code) {
            case 6002:
                // retry setting the alias after a minute
                if (PushUtil.isPushAvailable(this.activity.getApplicationContext())) {
                    this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(1001, alias), 60000);
                    return;
                }
        }
    }
}
