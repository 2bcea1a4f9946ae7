/*
 * Base for JSON messages. writeJson emits only the type key and readJson reads nothing, so
 * subclasses override both to carry fields. A subclass that overrides writeJson without calling
 * this one loses the type key.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * A message read from and written to JSON. It writes its type under "type"; subclasses add their
 * own fields. Two messages of the same class with equal fields are equal.
 */
public abstract class BaseMessage {

    public abstract String getType();

    public void readJson(JSONObject jSONObject) throws JSONException {
    }

    public void writeJson(JSONStringer jSONStringer) throws JSONException {
        jSONStringer.key("type").value(getType());
    }

    public boolean equals(Object obj) {
        return obj != null && getClass() == obj.getClass();
    }

    public int hashCode() {
        return getType().hashCode();
    }
}
