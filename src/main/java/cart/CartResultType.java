package cart;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Type holder passed to JsonUtil.fromJson, tied to the task that made it.
 */
class CartResultType extends TypeToken<HashMap<String, Object>> {
    final CartTask owner;

    CartResultType(CartTask task) {
        this.owner = task;
    }
}
