/*
 * Sends a POST form request on a fresh thread for each doStart call and posts the outcome to the
 * single Handler given at construction, so results arrive on that handler's thread. Each call is
 * independent, so several may run at once and their replies can arrive in any order.
 */
package com.webxh.common.net;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts a form on a worker thread and hands the reply text to the handler: what is the given
 * code on success, -1 on failure.
 */
public class HttpPostThread {

    private final Handler handler;

    public HttpPostThread(Handler handler) {
        this.handler = handler;
    }

    public void doStart(Context context, final String url, final List<NameValuePair> params, String hintInfo, final int what) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // post runs on the worker thread; the message's obj is the whole reply body as
                    // a string.
                    handler.obtainMessage(what, post(url, params)).sendToTarget();
                } catch (Exception e) {
                    // obj carries the exception message, which may be null; HTTP error statuses
                    // land here too, since getInputStream throws IOException for status 400 and
                    // above.
                    handler.obtainMessage(-1, e.getMessage()).sendToTarget();
                }
            }
        }.start();
    }

    private static String post(String url, List<NameValuePair> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Both name and value are URL-encoded, and a null value is sent as empty: pairs
                // a="x y" and b=null give a=x+y&b=.
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        // Up to 10 s to connect and 30 s between reads; a timeout throws and is reported as -1.
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try {
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect();
        }
    }
}
