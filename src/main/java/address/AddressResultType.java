package address;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type holder passed to JsonUtil.fromJson, tied to the task that made it.
 */
class AddressResultType extends TypeToken<HashMap<String, Object>> {
    final AddressTask owner;

    AddressResultType(AddressTask task) {
        this.owner = task;
    }
}
