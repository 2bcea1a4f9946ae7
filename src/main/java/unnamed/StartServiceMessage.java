/*
 * A message of type startService carrying a list of service names. The list is read from and
 * written to JSON under the services key after the base message fields, and equals and hashCode
 * add it to the base class's.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class StartServiceMessage extends BaseMessage {

    private List<String> services;

    public void setServices(List<String> list) {
        services = list;
    }

    public List<String> getServices() {
        return services;
    }

    public String getType() {
        return "startService";
    }

    public void readJson(JSONObject jSONObject) throws JSONException {
        super.readJson(jSONObject);
        // Base fields are read first; the list is whatever JsonUtils.readStrings returns for
        // services.
        setServices(JsonUtils.readStrings(jSONObject, "services"));
    }

    public void writeJson(JSONStringer jSONStringer) throws JSONException {
        super.writeJson(jSONStringer);
        JsonUtils.writeStrings(jSONStringer, "services", getServices());
    }

    /**
     * Requires the exact class, so an instance of a subclass never equals a StartServiceMessage.
     * Two messages whose lists are both null are equal when the base fields match.
     */
    public boolean equals(Object obj) {
        boolean z = false;
        if (this != obj) {
            if (obj != null && StartServiceMessage.class == obj.getClass()) {
                if (!super.equals(obj)) {
                    return false;
                }
                StartServiceMessage startServiceMessage = (StartServiceMessage) obj;
                if (services != null) {
                    z = services.equals(startServiceMessage.services);
                } else if (startServiceMessage.services != null) {
                    z = false;
                } else {
                    z = true;
                }
                return z;
            }
            return false;
        }
        return true;
    }

    /**
     * With base hash h and list hash s the result is 31*h + s, where s is 0 for a null list, which
     * keeps it consistent with equals treating two nulls as equal.
     */
    public int hashCode() {
        int b = super.hashCode() * 31;
        int i = 0;
        if (services != null) {
            i = services.hashCode();
        }
        return b + i;
    }
}
