// Stand-in for ChatterBean's bitoflife.chatterbean.json.JSONArray (ChatterBean is not served), its
// copy of org.json's JSONArray: the platform's org.json does the work.
package bitoflife.chatterbean.json;

import org.json.JSONException;

public class JSONArray extends org.json.JSONArray {
    public JSONArray() {
    }

    public JSONArray(String json) throws JSONException {
        super(json);
    }

    @Override
    public JSONObject getJSONObject(int index) throws JSONException {
        return new JSONObject(super.getJSONObject(index).toString());
    }
}
