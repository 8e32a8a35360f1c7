/*
 * Gson type token for a HashMap<String, Object>, passed by StoreRecommendTask when parsing its
 * reply.
 */
package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class StoreRecommendResultType extends TypeToken<HashMap<String, Object>> {
    final StoreRecommendTask owner;

    StoreRecommendResultType(StoreRecommendTask util) {
        this.owner = util;
    }
}
