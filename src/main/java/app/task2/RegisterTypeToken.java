/*
 * Gson type token for HashMap<String, Object>, used by RegisterTask to parse replies.
 */
package app.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class RegisterTypeToken extends TypeToken<HashMap<String, Object>> {
    final RegisterTask task;

    RegisterTypeToken(RegisterTask task) {
        this.task = task;
    }
}
