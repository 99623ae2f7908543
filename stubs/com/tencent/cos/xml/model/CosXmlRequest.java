// Stand-in for the Tencent Cloud COS SDK's com.tencent.cos.xml.model.CosXmlRequest.
package com.tencent.cos.xml.model;

/** A request on a bucket. */
public abstract class CosXmlRequest {
    protected final String bucket;

    protected CosXmlRequest(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return bucket;
    }
}
