// Stand-in for the Tencent Cloud COS SDK's com.tencent.cos.xml.model.ci.SensitiveContentRecognitionRequest.
package com.tencent.cos.xml.model.ci;

import com.tencent.cos.xml.model.CosXmlRequest;

/** Recognition of one stored image. */
public class SensitiveContentRecognitionRequest extends CosXmlRequest {
    public final String cosPath;

    public SensitiveContentRecognitionRequest(String bucket, String cosPath) {
        super(bucket);
        this.cosPath = cosPath;
    }
}
