/*
 * TypeToken giving the HashMap<String, Object> type for GetListOfDataTask replies, plus the task
 * that built it.
 */
package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * 描述: GetListOfDataTask的结果类型定义.
 */
class ListOfDataResultType extends TypeToken<HashMap<String, Object>> {
    final GetListOfDataTask owner;

    ListOfDataResultType(GetListOfDataTask owner_) {
        owner = owner_;
    }


}
