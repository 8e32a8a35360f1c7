package app.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type token for parsing as HashMap<String,Object>.
 */
class ExternalTaskTypeToken extends TypeToken<HashMap<String, Object>> {
    final ExternalTask task;

    ExternalTaskTypeToken(ExternalTask task) {
        this.task = task;
    }
}
