/*
 * Stand-in for the channel maker's HTTP library (com.quickjoy.lib.jkhttp), not to be had: a working GET on
 * HttpURLConnection with the members the plug-in calls.
 */
package com.quickjoy.lib.jkhttp;

public class HttpClient {
    final int connectTimeout;
    final int readTimeout;

    HttpClient(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public Call newCall(Request request) {
        return new Call(this, request);
    }

    public static class Builder {
        int connectTimeout = 10000;
        int readTimeout = 10000;

        public Builder connectTimeout(int ms) {
            connectTimeout = ms;
            return this;
        }

        public Builder readTimeout(int ms) {
            readTimeout = ms;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
