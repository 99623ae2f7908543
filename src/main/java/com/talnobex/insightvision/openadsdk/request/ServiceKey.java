/*
 * RequestFailure subtype that only forwards an HTTP result to its parent.
 */
package com.talnobex.insightvision.openadsdk.request;

import ad.core2.HttpResult;

public class ServiceKey extends RequestFailure {
    public ServiceKey(HttpResult networkResponse) {
        super(networkResponse);
    }
}
