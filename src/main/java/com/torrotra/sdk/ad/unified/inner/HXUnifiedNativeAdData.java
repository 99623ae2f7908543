/*
 * Contract for a self-render ad: text, image, app and link details that the app lays out in its
 * own views, plus the vendor's media and logo views and a validity check.
 */
package com.torrotra.sdk.ad.unified.inner;

import android.view.View;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.unified.HXImage;

import java.util.List;

/**
 * A self-render native ad: its material for the app's own layout, and the views that take clicks.
 */
public interface HXUnifiedNativeAdData {
    String getTitle();

    String getDesc();

    String getImageUrl();

    List<HXImage> getImageList();

    int getMaterialType();

    String getActionButtonText();

    String getAppIcon();

    String getAppName();

    String getAppPublisher();

    String getAppVersion();

    String getAppPackageName();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getAppIntroduceUrl();

    View getMediaView();

    View getAdLogo();

    boolean isValid();

    /**
     * Ties the app's container to the ad: clickViews and creativeViews take the interaction, and
     * the listener receives click and exposure events.
     */
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, HXUnifiedNativeAdInteractionListener listener);

    void destroy();
}
