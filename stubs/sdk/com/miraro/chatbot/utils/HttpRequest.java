// Stand-in for the support-chat SDK's HTTP helper (not in the tree). Its requests go to the support
// service, which is not here: a request is made only to a server on this machine (a local stand-in
// of the service); any other address answers nothing ("").
package com.miraro.chatbot.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpRequest {
    private final String url;
    private String body = "";
    private String contentType = "application/x-www-form-urlencoded";

    public HttpRequest(String url) {
        this.url = url;
    }

    public void setParams(Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        body = form.toString();
    }

    void setJson(String json) {
        body = json;
        contentType = "application/json";
    }

    /** POSTs the parameters and answers the response body; "" when there is no answer. */
    public String execute() {
        try {
            URL address = new URL(url);
            String host = address.getHost();
            if (!host.equals("localhost") && !host.startsWith("127.") && !host.equals("[::1]")) {
                return "";
            }
            HttpURLConnection connection = (HttpURLConnection) address.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    response.write(buffer, 0, n);
                }
            }
            return response.toString("UTF-8");
        } catch (Exception e) {
            LogBuffer.logError("SupportChat", "request to " + url + " failed: " + e);
            return "";
        }
    }
}
