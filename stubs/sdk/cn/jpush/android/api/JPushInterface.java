// Stand-in for the JPush client SDK (not served by any registry). A push service is not rebuilt:
// setting an alias or tags is accepted at once and reported to the callback as a success (code 0).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
