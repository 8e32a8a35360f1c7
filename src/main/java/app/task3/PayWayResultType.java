/*
 * Gson type token for a HashMap<String, Object>, passed by PayWayTask when parsing replies.
 */
package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class PayWayResultType extends TypeToken<HashMap<String, Object>> {
    final PayWayTask owner;

    PayWayResultType(PayWayTask util) {
        this.owner = util;
    }
}
