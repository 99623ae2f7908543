// Stand-in for the DouYin open SDK's com.bytedance.sdk.open.douyin.api.DouYinOpenApi.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;

/** Requests to the DouYin app; a request it cannot take is refused with false. */
public interface DouYinOpenApi {
    boolean isAppSupportShareToContacts();

    boolean isAppSupportShareToPublish();

    boolean shareToContacts(ShareToContact.Request request);

    boolean share(Share.Request request);

    boolean handleIntent(Intent intent, IApiEventHandler handler);
}
