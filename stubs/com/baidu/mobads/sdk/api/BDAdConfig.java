// Stand-in for the Baidu Mobads SDK's init config: app sid, shake, dialog, extras; init keeps it.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BDAdConfig {
    static BDAdConfig current;
    public String appsid;
    public boolean closeShake;
    public final Map<String, String> extras = new HashMap<>();

    public void init() {
        // Only stores this config, while the SDK's init starts the ad SDK with it.
        current = this;
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public Builder setCloseShake(boolean close) {
            config.closeShake = close;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            // The dialog params are dropped in this stub.
            return this;
        }

        public Builder putExtraParam(String key, String value) {
            config.extras.put(key, value);
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}
