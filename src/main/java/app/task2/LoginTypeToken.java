/*
 * Gson type token capturing HashMap<String, Object>, used when LoginTask parses its reply.
 */
package app.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class LoginTypeToken extends TypeToken<HashMap<String, Object>> {
    final LoginTask task;

    LoginTypeToken(LoginTask task) {
        this.task = task;
    }
}
