// Stand-in for the GDT (Tencent Ads) SDK's self-render ad: plain material (an image ad, pattern 1);
// binding it to a container puts the placeholder there and fires exposure, and a tap on the
// placeholder or a clickable view fires click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.GdtAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * bindMediaView and startVideo do nothing here, unlike the SDK, which plays video ads in the
 * MediaView; the image and icon URLs are empty, the picture size is 0 and getAppMiitInfo gives
 * null.
 */
public class NativeUnifiedADData extends GdtAd {
    public static class AppMiitInfo {
        public String getAppName() {
            return "";
        }

        public String getAuthorName() {
            return "";
        }

        public String getVersionName() {
            return "";
        }
    }

    private NativeADEventListener listener;

    NativeUnifiedADData(Context context, String posId) {
        super(context, posId);
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return posId;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    public int getAdPatternType() {
        return 1;
    }

    public String getButtonText() {
        return "";
    }

    public AppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        bindAdToView(context, container, params, clickViews, null);
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews, List<View> creativeViews) {
        container.addView(view(), 0, new FrameLayout.LayoutParams(-1, -1));
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> onClicked());
            }
        }
        if (listener != null) listener.onADExposed();
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
    }

    public void startVideo() {
    }

    protected void onLoaded() {
    }

    protected void onFailed(AdError error) {
    }

    protected void onClicked() {
        if (listener != null) listener.onADClicked();
    }
}
