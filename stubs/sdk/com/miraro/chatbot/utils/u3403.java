// Stand-in for a support-chat SDK class that the tree names only in scrambled form (u3403, a JSON
// POST request; not in the tree, no library serves it): HttpRequest with a JSON body.
package com.miraro.chatbot.utils;

import org.json.JSONObject;

public class u3403 extends HttpRequest {
    public u3403(String url) {
        super(url);
    }

    public void 㑨(JSONObject body) {
        setJson(body.toString());
    }

    public String 㐠() {
        return execute();
    }
}
