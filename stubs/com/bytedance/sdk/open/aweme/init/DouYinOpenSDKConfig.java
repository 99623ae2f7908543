// Stand-in for the DouYin open SDK's com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig.
package com.bytedance.sdk.open.aweme.init;

import android.content.Context;

/** The client key and context the SDK is set up with. */
public class DouYinOpenSDKConfig {
    public final String clientKey;
    public final Context context;

    private DouYinOpenSDKConfig(String clientKey, Context context) {
        this.clientKey = clientKey;
        this.context = context;
    }

    public static class Builder {
        private String clientKey;
        private Context context;

        public Builder clientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public DouYinOpenSDKConfig build() {
            return new DouYinOpenSDKConfig(clientKey, context);
        }
    }
}
