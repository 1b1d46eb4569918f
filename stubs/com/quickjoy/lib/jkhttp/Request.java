/*
 * Stand-in for the channel maker's HTTP library (com.quickjoy.lib.jkhttp), not to be had: a working GET on
 * HttpURLConnection with the members the plug-in calls.
 */
package com.quickjoy.lib.jkhttp;

public class Request {
    final String url;
    final String method;

    Request(Builder builder) {
        url = builder.url;
        method = builder.method;
    }

    public static class Builder {
        String url;
        String method = "GET";

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder get() {
            method = "GET";
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
