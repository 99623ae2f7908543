/*
 * Holds the settings for one HTTP request: target, method, parameters, headers, body, charset,
 * timeouts, retry count and redirect policy.
 */
package ad.core2;

import android.text.TextUtils;

import java.util.Map;

public class HttpRequestConfig {
    public String url;
    /**
     * Defaults apply until overwritten: 5000 for each timeout, GET, UTF-8, no retries, and
     * redirects followed.
     */
    public int connectTimeout = 5 * 1000;
    public int readTimeout = 5 * 1000;
    public String method = "GET";
    public Map<String, String> params;
    public Map<String, String> headers;
    public String charset = "UTF-8";
    public String body;
    public int retryCount = 0;
    public boolean allowRedirect = true;


    public void setUrl(String url) {
        this.url = url;
    }

    // Only GET and POST are accepted
    public void setMethod(String method) {
        // Any other value, including null or lowercase "post", is ignored and the previous method
        // stays in place, which is GET by default.
        if (TextUtils.equals("GET", method) || TextUtils.equals("POST", method)) {
            this.method = method;
        }
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAllowRedirect(boolean allowRedirect) {
        this.allowRedirect = allowRedirect;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

}
