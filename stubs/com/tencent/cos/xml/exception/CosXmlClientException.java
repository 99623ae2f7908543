// Stand-in for the Tencent Cloud COS SDK's com.tencent.cos.xml.exception.CosXmlClientException.
package com.tencent.cos.xml.exception;

/** A request that failed on the client side (bad credentials, no network). */
public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
