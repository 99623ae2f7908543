// Stand-in for the Tencent Cloud COS SDK's audit category result (porn, terrorism, politics, ads, quality).
package com.tencent.cos.xml.model.tag.audit.bean;

/** One category's verdict: hitFlag 1 when the content falls in it, score 0 to 100. */
public class AuditInfo {
    public int hitFlag;
    public int score;
}
