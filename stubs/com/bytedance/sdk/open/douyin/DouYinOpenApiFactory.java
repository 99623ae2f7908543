// Stand-in for the DouYin open SDK's com.bytedance.sdk.open.douyin.DouYinOpenApiFactory.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/**
 * Makes the API object of an activity. Every request goes to the DouYin app, so without it no
 * request is taken and no answer comes back.
 */
public final class DouYinOpenApiFactory {
    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    private static DouYinOpenSDKConfig config;

    private DouYinOpenApiFactory() {
    }

    public static void initConfig(DouYinOpenSDKConfig sdkConfig) {
        config = sdkConfig;
    }

    public static DouYinOpenApi create(Activity activity) {
        boolean installed = config != null && isInstalled(activity);
        return new DouYinOpenApi() {
            @Override
            public boolean isAppSupportShareToContacts() {
                return installed;
            }

            @Override
            public boolean isAppSupportShareToPublish() {
                return installed;
            }

            // Here neither share method sends anything; the DouYin SDK opens DouYin with the
            // request.
            @Override
            public boolean shareToContacts(ShareToContact.Request request) {
                return installed;
            }

            @Override
            public boolean share(Share.Request request) {
                return installed;
            }

            /** An intent that carries no DouYin answer goes to onErrorIntent. */
            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                // Here every intent goes to onErrorIntent, even one with an answer, which the
                // DouYin SDK passes to onResp.
                handler.onErrorIntent(intent);
                return false;
            }
        };
    }

    private static boolean isInstalled(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
