/*
 * Runs push registration calls for RegisterActivity from queued messages. Message 1001 carries an
 * alias String and message 1002 carries a Set of tags. Each is passed to setAliasAndTags with the
 * other argument null, and the reply goes to the activity's aliasCallback or tagsCallback, which
 * may post the same message again a minute later. Other codes are ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * 注册页面JPush相关回调类
 */
class RegisterAliasHandler extends Handler {
    final RegisterActivity activity;

    RegisterAliasHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 设置别名
            case 1001:
                String alias = (String) msg.obj;
                JPushInterface.setAliasAndTags(activity.getApplicationContext(), alias, null,
                        activity.aliasCallback);

                break;
            // 设置标签
            case 1002:
                @SuppressWarnings("unchecked")
                Set<String> tags = (Set<String>) msg.obj;
                JPushInterface.setAliasAndTags(activity.getApplicationContext(), null, tags,
                        activity.tagsCallback);

                break;

        }
    }
}
