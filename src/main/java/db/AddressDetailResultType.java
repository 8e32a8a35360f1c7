package db;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type holder passed to JsonUtil.fromJson, tied to the task that made it.
 */
class AddressDetailResultType extends TypeToken<HashMap<String, Object>> {
    final AddressDetailResult owner;

    AddressDetailResultType(AddressDetailResult task) {
        this.owner = task;
    }
}
