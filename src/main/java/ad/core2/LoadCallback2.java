/*
 * One method that takes a request config and a report callback.
 */
package ad.core2;

/**
 * The Insight SDK's network proxy: sends one request and answers the callback, if any.
 */
public interface LoadCallback2 {
    void sendRequest(HttpRequestConfig config, ReportCallback callback);
}
