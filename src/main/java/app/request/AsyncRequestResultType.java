package app.request;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type holder passed to JsonUtil.fromJson, tied to the task that made it.
 */
class AsyncRequestResultType extends TypeToken<HashMap<String, Object>> {
    final AsyncRequestTask owner;

    AsyncRequestResultType(AsyncRequestTask task) {
        this.owner = task;
    }
}
