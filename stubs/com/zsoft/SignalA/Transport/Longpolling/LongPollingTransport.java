/* Stand-in for the SignalA SignalR client (com.zsoft.SignalA, not served): the long-polling transport. Plain HTTP
   GETs against the hub URL, as SignalR's long polling does: negotiate (a connection token), connect (the first
   answer), poll (each answer waits on the server until messages are there or its wait is over; "C" is the cursor
   the next poll sends back as messageId, "M" the messages) and abort (a POST). Answers are JSON objects. */
package com.zsoft.SignalA.Transport.Longpolling;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class LongPollingTransport {
    private static final String PROTOCOL = "1.3";
    /** How long a failed request waits before the connection reports its error, as SignalR's long polling does. */
    public static final long ERROR_DELAY_MS = 2000;
    /** Longer than any poll that the server keeps waiting. */
    private static final int READ_TIMEOUT_MS = 60000;

    private volatile HttpURLConnection current;

    public JSONObject negotiate(String url, String connectionData, Map<String, String> headers) throws IOException {
        return get(url + "/negotiate?clientProtocol=" + PROTOCOL + "&connectionData=" + encode(connectionData), headers, "GET");
    }

    public JSONObject connect(String url, String token, String connectionData, Map<String, String> headers) throws IOException {
        return get(url + "/connect" + query(token, connectionData), headers, "GET");
    }

    public JSONObject poll(String url, String token, String connectionData, String messageId, Map<String, String> headers) throws IOException {
        return get(url + "/poll" + query(token, connectionData) + "&messageId=" + encode(messageId), headers, "GET");
    }

    public void abort(String url, String token, String connectionData, Map<String, String> headers) throws IOException {
        get(url + "/abort" + query(token, connectionData), headers, "POST");
    }

    /** Breaks off the request in progress (a poll waiting on the server). */
    public void close() {
        HttpURLConnection connection = current;
        if (connection != null) {
            connection.disconnect();
        }
    }

    private static String query(String token, String connectionData) throws IOException {
        return "?transport=longPolling&clientProtocol=" + PROTOCOL + "&connectionToken=" + encode(token)
                + "&connectionData=" + encode(connectionData);
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private JSONObject get(String address, Map<String, String> headers, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setRequestMethod(method);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
            connection.getOutputStream().close();
        }
        current = connection;
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("SignalR " + method + " " + address + " answered " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            String body = out.toString("UTF-8");
            try {
                return body.isEmpty() ? new JSONObject() : new JSONObject(body);
            } catch (org.json.JSONException e) {
                throw new IOException("SignalR answer is not JSON: " + body);
            }
        } finally {
            current = null;
            connection.disconnect();
        }
    }
}
