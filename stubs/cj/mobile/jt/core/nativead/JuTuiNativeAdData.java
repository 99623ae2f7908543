// Stand-in for the JuTui ad SDK's self-render ad data: plain material; binding exposes it and
// makes the given views clickable.
package cj.mobile.jt.core.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import cj.mobile.jt.core.JuTuiAd;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.modle.AdError;

public class JuTuiNativeAdData extends JuTuiAd {
    public static class AppInformation {
        public String getPublisher() {
            return "";
        }

        public String getAppVersion() {
            return "";
        }
    }

    private NativeAdEventListener listener;

    JuTuiNativeAdData(Context context, JuTuiAdSlot slot) {
        super(context, slot);
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return slot.slotId;
    }

    public List<String> getImgUrls() {
        return Collections.emptyList();
    }

    public String getImgUrl() {
        return "";
    }

    public int getAdMaterialType() {
        return 1;
    }

    public AppInformation getAppInformation() {
        return null;
    }

    public String getAppName() {
        return "";
    }

    public String getLogoUrl() {
        return "";
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        listener.onAdExposed();
    }

    protected void onLoaded() {
    }

    protected void onFailed(AdError error) {
    }

    protected void onClicked() {
    }

    protected void onClosed() {
    }
}
