/*
 * Starts a new thread for each call. That thread posts the data, parses the reply with Gson into
 * JHResponse and hands the result to deliver. deliver posts the outcome to the main looper, where
 * the callback and any toast run.
 */
package com.valmetia.waimai.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.valmetia.waimai.R;
import com.valmetia.waimai.WaiMaiApplication;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.model.Api;
import com.valmetia.waimai.model.JHResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts data (a JSON object's text) to Api.BASE_URL + api, with Api.TOKEN in the "token" header.
 * The reply's callback runs on the main thread: error "0" goes to onSuccess, any other error to
 * onFailure with the server's message shown, and a network failure to onFailure with 网络连接失败
 * shown.
 */
public class HttpRequestUtil {
    /**
     * Bound to the main looper, so callbacks can touch views directly.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void httpRequest(final String api, final String data, final HttpRequestCallback callback) {
        final String url = Api.BASE_URL + api;
        // The token is read on the caller's thread, so a later change to Api.TOKEN does not affect
        // a request already started.
        final String token = Api.TOKEN;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JHResponse response = null;
                String failure;
                // Any exception, from connecting, reading or parsing, leaves response null, and
                // deliver treats that as a network failure with -1.
                try {
                    response = new Gson().fromJson(post(url, token, data), JHResponse.class);
                    failure = response.message;
                } catch (Exception e) {
                    failure = e.toString();
                }
                deliver(response, failure, callback);
            }
        }).start();
    }

    private static void deliver(final JHResponse response, final String failure, final HttpRequestCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response == null) {
                    ToastUtil.show(WaiMaiApplication.getInstance(), WaiMaiApplication.getInstance().getString(R.string.网络连接失败));
                    callback.onFailure(-1, failure);
                } else if ("0".equals(response.error)) {
                    callback.onSuccess(response);
                } else {
                    ToastUtil.show(WaiMaiApplication.getInstance(), response.message);
                    // The server's error text is read as an int for the code; for example, "1001"
                    // gives onFailure(1001, message).
                    callback.onFailure(Integer.parseInt(response.error), response.message);
                }
            }
        });
    }

    private static String post(String url, String token, String data) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // Without a token the header is left out rather than sent empty.
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        // The body is written and its stream closed before the reply is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws here for error statuses such as 404 or 500, so they also end as
        // network failures.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // The whole body is collected before decoding, so a multibyte UTF-8 character split
            // across two reads still decodes correctly.
            return body.toString("UTF-8");
        } finally {
            // The connection is released even when reading fails.
            connection.disconnect();
        }
    }
}
