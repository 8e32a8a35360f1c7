package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Type holder passed to JsonUtil.fromJson, tied to the task that made it.
 */
class GoodsListResultType extends TypeToken<HashMap<String, Object>> {
    final GoodsListTask owner;

    GoodsListResultType(GoodsListTask task) {
        this.owner = task;
    }
}
