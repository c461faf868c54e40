package com.ralsalia.android.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Synchronous Net Helper: each request runs on the calling thread and ends in exactly one callback.
 */

public class HttpHelper {

    public static void get(String url, ResultCallback callback) {
        request("GET", url, null, callback);
    }

    /**
     * Sends content as the UTF-8 request body.
     */
    public static void post(String url, String content, ResultCallback callback) {
        request("POST", url, content, callback);
    }

    /**
     * Requests url + URLUtil.map2get(params); a null or empty map requests url as it is.
     */
    public static void get(String url, Map<String, String> params, ResultCallback callback) {
        String query = URLUtil.map2get(params);
        get(query == null ? url : url + query, callback);
    }

    private static void request(String method, String url, String content, ResultCallback callback) {
        HttpURLConnection connection = null;
        String body;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (content != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(content.getBytes("UTF-8"));
                }
            }
            // An HTTP error status is raised here as an IOException.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                body = bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            callback.onFailure(url, e);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        callback.onResponse(url, body);
    }
}
