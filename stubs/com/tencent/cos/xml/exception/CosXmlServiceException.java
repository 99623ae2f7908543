// Stand-in for the Tencent Cloud COS SDK's com.tencent.cos.xml.exception.CosXmlServiceException.
package com.tencent.cos.xml.exception;

/** A request the service refused. */
public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
