// Stand-in for the support-chat SDK's message from its service (not in the tree): a JSON object
// with typed reads; a missing key reads as "" or 0.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonMessage {
    private final JSONObject json;

    public JsonMessage(JSONObject json) {
        this.json = json;
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public String getString(String key) {
        return json.optString(key);
    }

    public int getInt(String key) {
        return json.optInt(key);
    }

    public int getInteger(String key) {
        return json.optInt(key);
    }

    public JsonMessage getObject(String key) {
        JSONObject object = json.optJSONObject(key);
        return new JsonMessage(object == null ? new JSONObject() : object);
    }

    public List<JsonMessage> getArray(String key) {
        List<JsonMessage> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(new JsonMessage(object));
            }
        }
        return list;
    }
}
