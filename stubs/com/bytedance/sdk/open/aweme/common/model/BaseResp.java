// Stand-in for the DouYin open SDK's com.bytedance.sdk.open.aweme.common.model.BaseResp.
package com.bytedance.sdk.open.aweme.common.model;

/** The DouYin app's answer to a request. */
public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;
}
