// Stand-in for the Easemob IM SDK's com.hyphenate.push.EMPushConfig.
package com.hyphenate.push;

import android.content.Context;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Which vendor push platforms the IM client may use; built with {@link Builder}. */
public class EMPushConfig {
    private final Set<String> platforms;

    private EMPushConfig(Set<String> platforms) {
        this.platforms = Collections.unmodifiableSet(platforms);
    }

    /** Names of the enabled platforms ("oppo", "huawei", "honor", "vivo", "mi"), in enabling order. */
    public Set<String> getEnabledPlatforms() {
        return platforms;
    }

    public static class Builder {
        private final Set<String> platforms = new LinkedHashSet<>();

        public Builder(Context context) {
        }

        /**
         * The key and secret are ignored here; the Easemob builder keeps them for OPPO push
         * registration.
         */
        public Builder enableOppoPush(String appKey, String appSecret) {
            platforms.add("oppo");
            return this;
        }

        public Builder enableHWPush() {
            platforms.add("huawei");
            return this;
        }

        public Builder enableHonorPush() {
            platforms.add("honor");
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            if (enable) platforms.add("vivo");
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            platforms.add("mi");
            return this;
        }

        public EMPushConfig build() {
            return new EMPushConfig(new LinkedHashSet<>(platforms));
        }
    }
}
