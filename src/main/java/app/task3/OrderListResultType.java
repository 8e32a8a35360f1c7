package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * 描述: OrderListTask的结果类型定义.
 */
class OrderListResultType extends TypeToken<HashMap<String, Object>> {
    final OrderListTask owner;

    OrderListResultType(OrderListTask owner) {
        this.owner = owner;
    }
}
