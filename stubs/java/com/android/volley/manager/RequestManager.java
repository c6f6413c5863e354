/*
 * Stand-in for the Volley wrapper com.android.volley.manager.RequestManager, which no registry
 * serves. It hands each request on to the real Volley and calls the listener on the main thread.
 */
package com.android.volley.manager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Passes each GET or POST to one shared Volley queue that has no cache, calling onRequest first.
 * It then calls onSuccess with the decoded body and the response headers, or onError with the
 * error body text. POST bodies go as UTF-8 JSON. Responses decode by the charset in their headers,
 * else as UTF-8.
 */
public class RequestManager {

    public interface RequestListener {
        void onRequest();

        void onSuccess(String result, Map<String, String> headers, String url, int request_code);

        void onError(String url, String result, int request_code);
    }

    private static RequestManager instance;
    // Built by hand: Volley.newRequestQueue needs org.apache.http, which Android no longer has.
    private final RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));

    private RequestManager() {
        queue.start();
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void get(String url, RequestListener listener, int request_code) {
        send(Request.Method.GET, url, null, listener, request_code);
    }

    /** Sends body as JSON. */
    public void post(String url, String body, RequestListener listener, int request_code) {
        send(Request.Method.POST, url, body, listener, request_code);
    }

    private void send(int method, final String url, final String body, final RequestListener listener,
                      final int request_code) {
        listener.onRequest();
        queue.add(new Request<String>(method, url, error -> listener.onError(url,
                error.networkResponse != null ? new String(error.networkResponse.data) : String.valueOf(error),
                request_code)) {
            private Map<String, String> headers;

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                headers = response.headers;
                Charset charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(new String(response.data, charset), null);
            }

            @Override
            protected void deliverResponse(String result) {
                listener.onSuccess(result, headers, url, request_code);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }
        });
    }
}
