/*
 * Gson type token that makes MallMidListTask's reply parse into HashMap<String, Object>.
 */
package app.task2;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class MallMidListTypeToken extends TypeToken<HashMap<String, Object>> {
}
