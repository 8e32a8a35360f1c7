package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Type holder passed to JsonUtil.fromJson, tied to the task that made it.
 */
class ApiResponseType extends TypeToken<HashMap<String, Object>> {
    final ApiResponse owner;

    ApiResponseType(ApiResponse task) {
        this.owner = task;
    }
}
