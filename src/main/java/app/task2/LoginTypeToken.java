package app.task2;

import app.async.BaseAsyncTask;

import java.util.HashMap;

/**
 * Type token for parsing the login response as HashMap<String,Object>.
 */
class LoginTypeToken extends BaseAsyncTask<HashMap<String, Object>> {
    final LoginTask task;

    LoginTypeToken(LoginTask task) {
        this.task = task;
    }
}
