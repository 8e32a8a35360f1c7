package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * 描述: OrderInfoTask的结果类型定义.
 */
class OrderInfoResultType extends TypeToken<HashMap<String, Object>> {
    final OrderInfoTask owner;

    OrderInfoResultType(OrderInfoTask owner) {
        this.owner = owner;
    }
}
