/*
 * RequestError subtype whose only constructor hands an HTTP result to RequestError.
 */
package com.talnobex.insightvision.openadsdk.request;

import ad.core2.HttpResult;

public class RequestFailure extends RequestError {


    public RequestFailure(HttpResult networkResponse) {
        super(networkResponse);
    }

}
