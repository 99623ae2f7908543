// Stand-in for the PTG ad SDK's ad material of a loaded ad.
package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.PtgImageInfo;

import java.util.Collections;
import java.util.List;

public class PtgAdvertData {
    public static class App {
        public String getName() {
            return "";
        }

        public String getDevelopers() {
            return "";
        }

        public String getAppVersion() {
            return "";
        }

        public String getIcon_url() {
            return "";
        }
    }

    private final String slotId;

    public PtgAdvertData(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return slotId;
    }

    public List<PtgImageInfo> getImageList() {
        return Collections.emptyList();
    }

    public long getAid() {
        return Math.abs(slotId.hashCode());
    }

    public String getMaterialId() {
        return String.valueOf(getAid());
    }

    public String getLogo() {
        return "";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getAction() {
        return 0;
    }

    public String getButtonText() {
        return "";
    }

    public App getApp() {
        return null;
    }
}
