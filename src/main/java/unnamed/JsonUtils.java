/*
 * Static helpers that convert between a JSON array of strings and a Java List, reading from a
 * JSONObject and writing into an open JSONStringer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Reads and writes a list of strings under a key. A null list is written as no key, and a missing
 * key reads as null.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static List<String> readStrings(JSONObject jSONObject, String key) throws JSONException {
        // optJSONArray returns null both when the key is missing and when its value is not an
        // array, so both cases read as null. An empty array gives an empty list; for example,
        // {"k":[]} returns [].
        JSONArray array = jSONObject.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    public static void writeStrings(JSONStringer jSONStringer, String key, List<String> list) throws JSONException {
        if (list == null) {
            return;
        }
        // Must be called while an object is open in the stringer, because key is only valid inside
        // an object.
        jSONStringer.key(key).array();
        for (String value : list) {
            jSONStringer.value(value);
        }
        jSONStringer.endArray();
    }
}
