/*
 * Performs one HTTP request on the InsightProxy thread pool and reduces it to an AdNetResponse.
 * That response holds the status code, the body read as UTF-8, and success set only for 2xx. The
 * callback runs on the same pool thread: onSuccess on 2xx, otherwise onFailed. A null callback
 * just drops the result after logging.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The default network proxy: plain HttpURLConnection on the SDK's thread pool.
 */
public class AdHttpLoader implements LoadCallback2 {
    @Override
    public void sendRequest(HttpRequestConfig config, ReportCallback callback) {
        // Everything below, including the callback, runs on the pool thread and not on the main
        // thread.
        InsightProxy.getInstance().getThreadPoolProxy().execute("AdHttpLoader", () -> {
            // The code stays -1 when the request fails before any status is read.
            AdNetResponse response = new AdNetResponse(-1);
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(config.getUrl()).openConnection();
                conn.setConnectTimeout(config.connectTimeout);
                conn.setReadTimeout(config.readTimeout);
                conn.setInstanceFollowRedirects(config.allowRedirect);
                conn.setRequestMethod(config.getMethod());
                if (config.getHeaders() != null) {
                    for (Map.Entry<String, String> h : config.getHeaders().entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
                }
                // A body is written only for POST; a body set on a GET request is not sent.
                if ("POST".equals(config.getMethod()) && config.getBody() != null) {
                    conn.setDoOutput(true);
                    // The charset named in Content-Type comes from config.charset, while the bytes
                    // below are encoded as UTF-8.
                    conn.setRequestProperty("Content-Type", "application/json; charset=" + config.charset);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(config.getBody().getBytes(StandardCharsets.UTF_8));
                    }
                }
                response.responseCode = conn.getResponseCode();
                // Status 400 and above reads the error stream. That stream can be null, and the
                // payload then stays empty.
                InputStream in = response.responseCode < 400 ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] b = new byte[4096];
                    // Copies 4096 bytes at a time until read returns -1 at end of stream.
                    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                    in.close();
                }
                response.setPayload(buf.toString("UTF-8"));
                // Only 2xx counts as success. For example, a 304 or a 404 goes to onFailed with
                // its code and body.
                response.callSucceed = response.responseCode >= 200 && response.responseCode < 300;
            } catch (Exception e) {
                // Any exception, such as a failed connect or a timeout, leaves callSucceed false.
                // onFailed then gets the code read so far, or -1 if none, plus the exception text.
                response.errorMsg = String.valueOf(e);
            }
            InsightLog.logDebug("AdHttpLoader", config.getMethod() + " " + config.getUrl() + " -> " + response.responseCode);
            if (callback == null) return;
            // The exception text wins over the payload when both exist. For example, a read error
            // after a 500 reports the exception rather than the body.
            if (response.callSucceed) callback.onSuccess(response);
            else callback.onFailed(response.responseCode, response.errorMsg != null ? response.errorMsg : response.getPayload());
        });
    }
}
