// Stand-in for ChatterBean's bitoflife.chatterbean.json.JSONObject (ChatterBean is not served),
// its copy of org.json's JSONObject: the platform's org.json does the work.
package bitoflife.chatterbean.json;

import org.json.JSONException;

public class JSONObject extends org.json.JSONObject {
    public JSONObject() {
    }

    public JSONObject(String json) throws JSONException {
        super(json);
    }
}
