// Stand-in for the Tencent Cloud COS SDK's com.tencent.cos.xml.model.ci.audit.PostImagesAuditResult.
package com.tencent.cos.xml.model.ci.audit;

import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.audit.bean.ImageAuditJobsDetail;

import java.util.ArrayList;
import java.util.List;

/** The batch audit's answer: one detail an image, in the order they were added. */
public class PostImagesAuditResult extends CosXmlResult {
    public PostImagesAuditJobResponse postImagesAuditJobResponse = new PostImagesAuditJobResponse();

    public static class PostImagesAuditJobResponse {
        public String requestId;
        public List<ImageAuditJobsDetail> jobsDetail = new ArrayList<>();
    }
}
