/*
 * Gson type token for HashMap<String, Object> that also stores a ChangePasswordTask reference.
 */
package app.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ExternalTaskTypeToken extends TypeToken<HashMap<String, Object>> {
    final ChangePasswordTask task;

    ExternalTaskTypeToken(ChangePasswordTask task) {
        this.task = task;
    }
}
