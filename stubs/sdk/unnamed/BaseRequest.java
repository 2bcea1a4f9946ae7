// Stand-in for the support-chat SDK's request to its service (not in the tree). SendQueue runs it.
// The support service is not here: what a request sends that the chat shows again later (the
// user's messages) is kept by ChatSdk, and the service answers with no data.
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseRequest {
    protected HashMap<String, Object> params = new HashMap<>();
    protected String apiName;

    public abstract void handleResult(JsonMessage message);

    void execute() {
        handleResult(new JsonMessage(new JSONObject()));
    }
}
