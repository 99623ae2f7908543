// Stand-in for the ByteDance (Ocean Engine) conversion SDK's BDConvertConfig.
package com.bytedance.ads.convert.config;

/** Settings for BDConvert.init. */
public class BDConvertConfig {
    private boolean enableLog;
    private boolean autoSendLaunchEvent = true;

    public boolean getEnableLog() {
        return enableLog;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public boolean getAutoSendLaunchEvent() {
        return autoSendLaunchEvent;
    }

    public void setAutoSendLaunchEvent(boolean autoSendLaunchEvent) {
        this.autoSendLaunchEvent = autoSendLaunchEvent;
    }
}
