/*
 * The host lays out the ad itself from these getters and hands the container and the views that
 * should take clicks to a registerViewForInteraction overload. The listener passed there gets the
 * show and click events. The overloads differ only in also taking creative views and a
 * showClickView. win and loss report the bid outcome with a price, and getPrice gives the ad's own
 * price.
 */
package com.talnobex.insightvision.openadsdk.api;

import android.view.View;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.api.listener.INativeInteractionListener;

import java.util.List;
import java.util.Map;

/**
 * A loaded native ad as the host sees it: its texts and media, its bid result and the views that
 * take its clicks.
 */
public interface INativeAd {
    void destroy();
    String getAdLogoUrl();
    IDownloadAppInfo getDownloadAppInfo();
    Map<String, Object> getExtraInfo();
    IImageInfo getImageInfo();
    List<IImageInfo> getImageList();
    int getImageMode();
    int getInteractionType();
    String getSource();
    String getSubtitle();
    String getTitle();
    void win(Double winPrice);
    void loss(Double lossPrice, FanTiBidLossCode lossCode);
    double getPrice();
    IVideoInfo getVideoInfo();
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, INativeInteractionListener listener);
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View showClickView, INativeInteractionListener listener);
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, INativeInteractionListener listener);
}
