/*
 * Stand-in for the channel's privacy-info server (the PrivacyServer that assets/cha.pro names), served by
 * StubServer: method game.info answers the privacy page of the game and channel the request names; a request
 * without a gameId gets no page.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class PrivacyInfo implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        JSONObject answer = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            String gameId = params.get("gameId");
            if (!"game.info".equals(params.get("method"))) {
                answer.put("code", 1).put("msg", "unknown method");
            } else {
                answer.put("code", 0);
                if (gameId != null && !gameId.isEmpty()) {
                    String host = exchange.getRequestHeaders().getFirst("Host");
                    data.put("url", "http://" + host + "/privacy/page?gameId=" + gameId
                            + "&channelId=" + params.get("channelId"));
                }
            }
            answer.put("data", data);
        } catch (Exception e) {
            throw new IOException(e);
        }
        StubServer.reply(exchange, answer.toString());
    }
}
