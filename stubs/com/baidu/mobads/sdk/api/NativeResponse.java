// Stand-in for the Baidu Mobads SDK's self-render ad: plain material; registering views exposes
// it and makes them clickable.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeResponse extends BaiduAd {
    public enum MaterialType { NORMAL, VIDEO, HTML }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    NativeResponse(Context context, String placementId) {
        super(context, placementId);
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return placementId;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public String getAdLogoUrl() {
        return "";
    }

    public String getBrandName() {
        return "";
    }

    public String getPublisher() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public int getAdActionType() {
        return 1;
    }

    public int getMainPicWidth() {
        return 0;
    }

    public int getMainPicHeight() {
        return 0;
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        // Exposure fires at registration, while the SDK reports it when the ad is seen. The
        // creative views get no handling here.
        listener.onADExposed();
    }
}
