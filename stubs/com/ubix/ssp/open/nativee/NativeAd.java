package com.ubix.ssp.open.nativee;

import android.view.View;
import android.view.ViewGroup;

import com.ubix.ssp.open.UBiXAdLossInfo;

import java.util.Collections;
import java.util.List;

import standin.AdPlaceholder;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public class NativeAd {
    private final String slotId;
    private boolean valid = true;

    NativeAd(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() { return "Ad"; }
    public String getDesc() { return "Ad"; }
    public String getImageUrl() { return null; }
    public List<UBiXImage> getImageList() { return Collections.emptyList(); }
    /** 1: a single image. */
    public int getCreativeType() { return 1; }
    public String getActionButtonText() { return null; }
    public String getAppIcon() { return null; }
    public String getAppName() { return null; }
    public String getAppPublisher() { return null; }
    public String getAppVersion() { return null; }
    public String getAppPackageName() { return null; }
    public String getAppPrivacyLink() { return null; }
    public String getAppPermissionLink() { return null; }
    public String getAppIntroduceLink() { return null; }
    public View getMediaView() { return null; }
    public void setVideoMute(boolean mute) { }

    public boolean isValid() {
        return valid;
    }

    public long getPrice() {
        return AdPlaceholder.price(slotId);
    }

    public void winNotice(long price) {
        AdPlaceholder.notice("UBiX", slotId, "win " + price);
    }

    public void lossNotice(UBiXAdLossInfo info) {
        AdPlaceholder.notice("UBiX", slotId, "loss " + info);
    }

    /** The app's own views show the ad: it is exposed, and clicked through them. */
    public void registerViews(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                              UBiXNativeInteractionListener listener) {
        AdPlaceholder.run(listener::onAdExposed, () -> listener.onAdClicked(container));
    }

    public void destroy() {
        valid = false;
    }
}
