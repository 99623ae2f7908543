/*
 * Exception for a failed request that may carry the HTTP result and the time spent; the
 * no-argument and cause constructors leave networkResponse null.
 */
package com.talnobex.insightvision.openadsdk.request;

import ad.core2.HttpResult;

public class RequestError extends Exception {

    public void setTimeSpent(long timeSpent) {
        this.timeSpent = timeSpent;
    }

    public long timeSpent;
    public final HttpResult networkResponse;

    public RequestError() {
        networkResponse = null;
    }

    public RequestError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public RequestError(HttpResult response) {
        networkResponse = response;
    }
}
