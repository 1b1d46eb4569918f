/*
 * Stand-in for the channel maker's HTTP library (com.quickjoy.lib.jkhttp), not to be had: a working GET on
 * HttpURLConnection with the members the plug-in calls.
 */
package com.quickjoy.lib.jkhttp;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
    private final String body;

    Response(String body) {
        this.body = body;
    }

    public JSONObject asJsonObject() throws JSONException {
        return new JSONObject(body);
    }
}
