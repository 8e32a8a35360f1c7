/*
 * Handles the push library's reply to an alias request. On code 6002, while push is available, it
 * posts message 1001 with the same alias to the activity's handler 60,000 ms (1000 * 60) later.
 * RegisterAliasHandler then sends the alias again. Other codes are ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.mx.talbetia.sdk.jpush.PushUtil;

import java.util.Set;

class RegisterAliasCallback implements TagAliasCallback {
    final RegisterActivity activity;

    RegisterAliasCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 6002:
                if (PushUtil.isPushAvailable(activity.getApplicationContext())) {
                    // 推送可用时一分钟后重发
                    activity.handler.sendMessageDelayed(
                            activity.handler.obtainMessage(1001, alias),
                            1000 * 60);
                }
                break;
        }
    }
}
