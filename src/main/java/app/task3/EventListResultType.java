/*
 * TypeToken for HashMap<String, Object> that GetEventListTask hands to JsonUtil.fromJson; owner is
 * the creating task.
 */
package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * 描述: GetEventListTask的结果类型定义.
 */
class EventListResultType extends TypeToken<HashMap<String, Object>> {
    final GetEventListTask owner;

    EventListResultType(GetEventListTask owner_) {
        owner = owner_;
    }


}
