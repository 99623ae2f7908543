/*
 * Parses JSON text into a JsonMap with a new Gson instance on each call.
 */
package ad.core2;

import com.google.gson.Gson;
import com.talnobex.insightvision.openadsdk.json.JsonMap;

public class JsonUtils {
    /** The JSON object's values (numbers as doubles, strings as text); null for no object. */
    public static JsonMap parseJsonMap(String json) {
        return new Gson().fromJson(json, JsonMap.class);
    }
}
