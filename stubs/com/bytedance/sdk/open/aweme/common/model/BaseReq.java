// Stand-in for the DouYin open SDK's com.bytedance.sdk.open.aweme.common.model.BaseReq.
package com.bytedance.sdk.open.aweme.common.model;

/** A request to the DouYin app; the answer comes to the activity named by callerLocalEntry. */
public abstract class BaseReq {
    public String callerLocalEntry;
}
