/*
 * Sends one request through the network proxy that InsightProxy holds. Method, URL and body go
 * into an HttpRequestConfig, and the proxy's report callback is adapted to HttpCallback. Success
 * hands on the response payload; failure passes the code and message unchanged.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

/**
 * A plain request through the SDK's network proxy, answering with the response text.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public interface HttpCallback {
        void onFailed(int errorCode, String msg);

        void onSuccess(String response);
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void request(String method, String url, String body, HttpCallback callback) {
        HttpRequestConfig config = new HttpRequestConfig();
        config.setUrl(url);
        config.setMethod(method);
        config.setBody(body);
        InsightProxy.getInstance().getNetworkProxy().sendRequest(config, new ReportCallback() {
            @Override
            public void onSuccess(AdNetResponse response) {
                // The callback is called without a null check on both paths, so it must be given.
                callback.onSuccess(response.getPayload());
            }

            @Override
            public void onFailed(int responseCode, String errorMsg) {
                callback.onFailed(responseCode, errorMsg);
            }
        });
    }
}
