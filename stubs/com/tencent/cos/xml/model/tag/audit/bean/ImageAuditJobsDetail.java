// Stand-in for the Tencent Cloud COS SDK's com.tencent.cos.xml.model.tag.audit.bean.ImageAuditJobsDetail.
package com.tencent.cos.xml.model.tag.audit.bean;

/** One audited image: result 0 normal, 1 sensitive, 2 suspect; score 0 to 100. */
public class ImageAuditJobsDetail {
    public String jobId;
    public String object;
    public String dataId;
    public int result;
    public int score;
    public AuditInfo pornInfo;
    public AuditInfo terrorismInfo;
    public AuditInfo politicsInfo;
    public AuditInfo adsInfo;
    public AuditInfo qualityInfo;
}
