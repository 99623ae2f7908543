// Stand-in for the Tencent Cloud COS SDK's com.tencent.cos.xml.model.ci.audit.PostTextAuditRequest.
package com.tencent.cos.xml.model.ci.audit;

import com.tencent.cos.xml.model.CosXmlRequest;

/** An audit of a text, given as Base64 of its UTF-8 bytes. */
public class PostTextAuditRequest extends CosXmlRequest {
    private String content;

    public PostTextAuditRequest(String bucket) {
        super(bucket);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
