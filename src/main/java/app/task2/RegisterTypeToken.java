package app.task2;

import app.async.BaseAsyncTask;

import java.util.HashMap;

/**
 * Type token for parsing the register response as HashMap<String,Object>.
 */
class RegisterTypeToken extends BaseAsyncTask<HashMap<String, Object>> {
    final RegisterTask task;

    RegisterTypeToken(RegisterTask task) {
        this.task = task;
    }
}
