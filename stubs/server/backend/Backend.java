/*
 * Stand-in for the app's backend (Global.URL_BASE), which can't be had here: an HTTP server on
 * 127.0.0.1 that answers the five calls from data.json beside this file, looks news detail up by
 * the posted news_id and serves the flag images that the data names.
 */
package backend;

import com.belnebex.newtips.apps.util.Global;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class Backend {
    private static final File DIR = new File("stubs/server/backend");
    private final HttpServer server;
    /** The answers by call name; a test may change them. */
    public final JSONObject data;

    /** Starts the server and points Global's URL fields at it, the setting that the app reads. */
    public Backend() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()),
                StandardCharsets.UTF_8).replace("{base}", base));
        server.createContext("/api/", this::answer);
        server.start();
        Global.URL_PREDICTION_INFO = base + "predictionInfo";
        Global.URL_MATCH_SCHEDULE = base + "upcomingmatches";
        Global.URL_DISCLAIMER = base + "disclaimer";
        Global.URL_NEWS = base + "news";
        Global.URL_NEWS_DETAIL = base + "newsdetail";
    }

    private void answer(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        int status = 200;
        byte[] body;
        try {
            if (name.endsWith(".png")) {
                body = Files.readAllBytes(new File(DIR, new File(name).getName()).toPath());
            } else if (name.equals("newsdetail")) {
                String posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject detail = data.getJSONObject(name).optJSONObject(new JSONObject(posted).optString("news_id"));
                JSONObject reply = new JSONObject().put("status", detail == null ? "Failure" : "Success");
                body = reply.put("news_detail", detail).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                body = data.get(name).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception ex) {
            status = 404;
            body = ex.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public void stop() {
        server.stop(0);
    }
}
