// Stand-in for a support-chat SDK class whose real name the code does not show (a JSON POST
// request; not in the tree, no library serves it), named for what it is: HttpRequest with a JSON
// body, sent by HttpRequest's execute().
package com.miraro.chatbot.utils;

import org.json.JSONObject;

public class JsonHttpRequest extends HttpRequest {
    public JsonHttpRequest(String url) {
        super(url);
    }

    public void setJson(JSONObject body) {
        setJson(body.toString());
    }
}
