package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Type holder passed to JsonUtil.fromJson, tied to the task that made it.
 */
class SubCategoryResultType extends TypeToken<HashMap<String, Object>> {
    final SubCategoryRequestTask owner;

    SubCategoryResultType(SubCategoryRequestTask task) {
        this.owner = task;
    }
}
