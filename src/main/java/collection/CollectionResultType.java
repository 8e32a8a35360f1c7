package collection;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type holder passed to JsonUtil.fromJson, tied to the task that made it.
 */
class CollectionResultType extends TypeToken<HashMap<String, Object>> {
    final CollectionResponse owner;

    CollectionResultType(CollectionResponse task) {
        this.owner = task;
    }
}
