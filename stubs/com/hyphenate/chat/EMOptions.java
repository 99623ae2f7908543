// Stand-in for the Easemob IM SDK's com.hyphenate.chat.EMOptions.
package com.hyphenate.chat;

import com.hyphenate.push.EMPushConfig;

/** Options handed to {@link EMClient#init}; the client keeps them as given. */
public class EMOptions {
    private String appKey;
    private EMPushConfig pushConfig;
    private boolean autoLogin = true;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPushConfig(EMPushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getAppKey() {
        return appKey;
    }

    public EMPushConfig getPushConfig() {
        return pushConfig;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
