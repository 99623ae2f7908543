// Stand-in for the Tencent Cloud COS SDK's com.tencent.cos.xml.model.CosXmlResult.
package com.tencent.cos.xml.model;

/** A request's result. */
public abstract class CosXmlResult {
    /**
     * Fixed at 200 here; the SDK sets it from the HTTP response.
     */
    public int httpCode = 200;
}
