// Stand-in for the Tencent Cloud COS SDK's com.tencent.cos.xml.model.ci.audit.TextAuditResult.
package com.tencent.cos.xml.model.ci.audit;

import com.tencent.cos.xml.model.CosXmlResult;

/** The text audit's answer: result 0 normal, 1 sensitive, 2 suspect. */
public class TextAuditResult extends CosXmlResult {
    public TextAuditJobResponse textAuditJobResponse = new TextAuditJobResponse();

    public static class TextAuditJobResponse {
        public JobsDetail jobsDetail = new JobsDetail();
    }

    public static class JobsDetail {
        public String jobId;
        public String result;
    }
}
