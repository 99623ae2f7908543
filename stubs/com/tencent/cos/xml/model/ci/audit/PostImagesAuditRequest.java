// Stand-in for the Tencent Cloud COS SDK's com.tencent.cos.xml.model.ci.audit.PostImagesAuditRequest.
package com.tencent.cos.xml.model.ci.audit;

import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.tag.audit.post.PostImagesAudit;

import java.util.ArrayList;
import java.util.List;

/** A batch audit of images in a bucket or at URLs. */
public class PostImagesAuditRequest extends CosXmlRequest {
    public final List<PostImagesAudit.ImagesAuditInput> images = new ArrayList<>();

    public PostImagesAuditRequest(String bucket) {
        super(bucket);
    }

    public void addImage(PostImagesAudit.ImagesAuditInput image) {
        images.add(image);
    }
}
