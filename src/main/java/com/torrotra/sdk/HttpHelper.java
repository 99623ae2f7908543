/*
 * Builds JSON-typed HttpURLConnections with five-second timeouts, reads response bodies as text,
 * and posts encoded payloads on a background thread. uploadEvent sends one AdEventReport and
 * ignores the reply. postJson checks the HTTP status and then a JSON envelope with code and data
 * fields before it passes data to a ReportCallback. Both paths encode the body with CryptoUtils
 * before writing it, and their runnables catch every Throwable, so problems surface only as
 * printed stack traces or callback errors.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HttpHelper {

    /**
     * Same as buildConnection.
     */
    public static HttpURLConnection build(String url, String method)
            throws IOException {
        return buildConnection(url, method);
    }

    /**
     * Output is enabled on every connection, so a body can be written before the response is
     * requested. Both timeouts are 5000 ms.
     */
    public static HttpURLConnection buildConnection(String url, String method)
            throws IOException {
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setUseCaches(false);
        connection.setRequestMethod(method);
        return connection;
    }

    /**
     * Returns an empty string for an empty body. Otherwise it decodes the bytes with the name the
     * connection gives as its content encoding, and falls back to UTF-8 when none is reported or
     * reading it fails.
     */
    public static String readResponseText(HttpURLConnection connection) throws IOException {

        byte[] bytes = readBytes(connection);
        if (bytes == null) {
            return null;
        }

        if (bytes.length == 0) {
            return "";
        }
        String responseText;
        String contentEncoding = null;
        try {
            contentEncoding = connection.getContentEncoding();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (contentEncoding == null) {
                contentEncoding = "UTF-8";
            }
        }
        responseText = new String(bytes, contentEncoding);

        return responseText;
    }

    /**
     * Same as readResponseText.
     */
    public static String readResponse(HttpURLConnection connection)
            throws IOException {
        return readResponseText(connection);
    }

    /**
     * Runs on a background thread, so the call returns at once and the caller gets no result or
     * error.
     */
    public void uploadEvent(final AdEventReport event) {

        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AdEventReport> list = new ArrayList<>();
                    list.add(event);
                    // The list's toString wraps the single event's own string form in square
                    // brackets, and that bracketed text is what gets encoded.
                    String json = list.toString();
                    HttpURLConnection urlConnection = build(UrlBuilder.buildUrl(HXConstants.ENCODED_SECONDARY), "POST");
                    // If the payload is empty, no body is written, but getResponseCode below still
                    // sends the request.
                    if (!TextUtils.isEmpty(json)) {
                        String encodedData = CryptoUtils.encode(json);
                        OutputStream os = urlConnection.getOutputStream();
                        os.write(encodedData.getBytes());
                        os.flush();
                    }
                    // sends the request; the response is not used
                    urlConnection.getResponseCode();
                } catch (Throwable e) {
                    // Every failure, network errors included, is only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The url argument is still passed through UrlBuilder.buildUrl. All callback calls happen on
     * the background thread, not the caller's.
     */
    public void postJson(final String url, final String json, final ReportCallback callback) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection urlConnection = build(UrlBuilder.buildUrl(url), "POST");
                    if (!TextUtils.isEmpty(json)) {
                        String encodedData = CryptoUtils.encode(json);
                        OutputStream os = urlConnection.getOutputStream();
                        os.write(encodedData.getBytes());
                        os.flush();
                    }
                    int code = urlConnection.getResponseCode();
                    // Only status 200 leads to reading the body. Any other status, for example
                    // 404, reports ERROR_NETWORK with the text "http status 404".
                    if (code == 200) {
                        String response = readResponse(urlConnection);
                        if (TextUtils.isEmpty(response)) {
                            reportError(HXConstants.ERROR_INIT_FAILED, "response is null", callback);
                            return;
                        }
                        // The body must be a JSON object whose code is 200 and whose data is a
                        // non-empty string. For example, {"code":200,"data":"x"} delivers "x" to
                        // onMessage, {"code":500} stops at the code check with ERROR_INIT_FAILED,
                        // and a non-JSON body makes this constructor throw into the catch below.
                        JSONObject jsonObject = new JSONObject(response);
                        if (!jsonObject.has("code")) {
                            reportError(HXConstants.ERROR_INIT_FAILED, "response code is null", callback);
                            return;
                        }
                        if (jsonObject.getInt("code") != 200) {
                            reportError(HXConstants.ERROR_INIT_FAILED, "response code error", callback);
                            return;
                        }
                        if (!jsonObject.has("data")) {
                            reportError(HXConstants.ERROR_INIT_FAILED, "response data is null", callback);
                            return;
                        }
                        String data = jsonObject.getString("data");
                        if (TextUtils.isEmpty(data)) {
                            reportError(HXConstants.ERROR_INIT_FAILED, "response data is  null", callback);
                            return;
                        }
                        if (callback != null) {
                            callback.onMessage(data);
                        }
                    } else {
                        reportError(HXConstants.ERROR_NETWORK, "http status " + code, callback);
                    }
                } catch (Throwable e) {
                    // JSON errors, I/O errors and exceptions thrown by the callback itself all
                    // land here. They are reported as ERROR_NETWORK with the exception's string
                    // form.
                    e.printStackTrace();
                    reportError(HXConstants.ERROR_NETWORK, String.valueOf(e), callback);
                }
            }


        });
    }

    /**
     * Does nothing when there is no callback, so callers can pass null.
     */
    public final void reportError(String errorCode, String errorMsg, ReportCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onEvent(errorCode, errorMsg);
    }

    /**
     * Reads the whole body into memory in 1 KB chunks. The stream is closed even if reading fails,
     * and an error while closing is ignored. The returned array comes from toByteArray, so it is
     * empty rather than null for an empty body.
     */
    public static byte[] readBytes(HttpURLConnection connection)
            throws IllegalStateException, IOException {

        InputStream inputStream = connection.getInputStream();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024];
            int cnt;
            while ((cnt = inputStream.read(buf)) > 0) {
                baos.write(buf, 0, cnt);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
        return baos.toByteArray();
    }

}
