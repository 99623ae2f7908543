// Stand-in for the QM (Qumeng) ad SDK's privacy controller: the app overrides what it allows.
package com.qumeng.advlib.core;

import android.content.pm.PackageInfo;

import java.util.List;
import java.util.Map;

public abstract class QMCustomControl {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public List<PackageInfo> getAppList() {
        return null;
    }

    public boolean isCanUseBootId() {
        return true;
    }

    public Map<String, Object> getCustomConfig() {
        return null;
    }
}
