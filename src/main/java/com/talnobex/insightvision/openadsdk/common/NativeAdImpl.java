/*
 * A mutable holder for one native ad's text, media, links, app info and tracking URL lists, filled
 * through setters and read through getters. It also derives a few values: the interaction type,
 * from which of apk info, deep link and landing URL are present; the image mode, from video info;
 * and a download-info wrapper built lazily from apk info. Registering a container reports the
 * event and binds the click views through a new ViewInteractionHandler. For shake ads it also
 * places a ShakeView in the container, whose trigger calls into that handler.
 */
package com.talnobex.insightvision.openadsdk.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.FanTiBidLossCode;
import com.talnobex.insightvision.openadsdk.api.IDownloadAppInfo;
import com.talnobex.insightvision.openadsdk.api.IImageInfo;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.IVideoInfo;
import com.talnobex.insightvision.openadsdk.api.listener.INativeInteractionListener;
import com.talnobex.insightvision.openadsdk.entity.insight.AdApkInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdDspDisplayInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdInteractInfo;
import com.talnobex.insightvision.openadsdk.shake.ShakeView;

import java.util.List;
import java.util.Map;

import ad.core2.AdUtils;
import ad.core2.ExposeManager;
import ad.core2.InsightLog;
import ad.core2.UrlSource;
import ad.core2.ViewInteractionHandler;
import ad.core2.ViewStyle;

public class NativeAdImpl implements INativeAd {
    public String title;
    public String subtitle;
    public String brandName;
    public IImageInfo imageInfo;
    public IVideoInfo videoInfo;
    public String landingUrl;
    public List<String> trackingUrls;
    public IDownloadAppInfo downloadAppInfo;
    public boolean hasVideo;
    public String dspId;
    public String adId;
    public Map<String, Object> extraInfo;
    public String iconUrl;
    public String videoUrl;
    public String adLogoUrl;
    public AdApkInfo apkInfo;
    public AdInteractInfo interactInfo;
    public String deepLinkUrl;
    public String source;
    public int width;
    public int height;
    public int duration;
    public int adType;
    public List<UrlSource> subAds;
    public boolean clickable;
    public List<String> reportUrls;
    public List<String> clickTrackUrls;
    public List<String> deepLinkUrls;
    public List<String> playTrackUrls;
    public List<String> impressionUrls;
    public List<String> downloadUrls;
    public boolean showLogo;
    public boolean shakeable;
    public boolean autoPlay;
    public boolean hasMaterial;
    public ViewInteractionHandler interactionHandler;
    public List<String> extraUrls;
    /**
     * Starts false. registerViewForInteraction does not change it; only setRegistered does.
     */
    public boolean registered = false;
    public AdDspDisplayInfo dspDisplayInfo;
    public int shakeType;

    public int getShakeType() {
        return shakeType;
    }

    public List<String> getExtraUrls() {
        return extraUrls;
    }


    public boolean isShowLogo() {
        return showLogo;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isShakeable() {
        return shakeable;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean hasMaterial() {
        return hasMaterial;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    public void setHeight(int height) {
        this.height = height;
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setShakeType(int shakeType) {
        this.shakeType = shakeType;
    }

    public static String SECRET_KEY = "YOUR_SECRET_KEY";

    @Override
    public void destroy() {

    }

    public AdApkInfo getApkInfo() {
        return apkInfo;
    }

    public AdDspDisplayInfo getDspDisplayInfo() {
        return dspDisplayInfo;
    }

    public AdInteractInfo getInteractInfo() {
        return interactInfo;
    }

    @Override
    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    @Override
    public IDownloadAppInfo getDownloadAppInfo() {
        // Built from apkInfo on the first call that finds it set, then cached. While apkInfo is
        // null the result stays null. Once built, a later setApkInfo does not replace the cached
        // value.
        if (downloadAppInfo == null) {
            if (getApkInfo() != null) {
                downloadAppInfo = new DownloadAppInfoImpl(getApkInfo());
            }
        }
        return downloadAppInfo;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    @Override
    public IImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public List<IImageInfo> getImageList() {
        // Always null; the single image is available through getImageInfo.
        return null;
    }

    @Override
    public int getImageMode() {
        // Decided only by whether videoInfo is set, not by hasVideo or videoUrl. For example,
        // hasVideo true with no videoInfo still gives 3.
        return videoInfo != null ? 5 : 3;
    }

    @Override
    public int getInteractionType() {
        // The checks run in priority order: apk info, then a non-empty deep link, then a non-empty
        // landing URL. For example, with no apk info, an empty deepLinkUrl and a landingUrl set,
        // the result is 2. With none of the three, it is -1.
        if (apkInfo != null) {
            return 4;
        } else if (!TextUtils.isEmpty(deepLinkUrl)) {
            return 3;
        } else if (!TextUtils.isEmpty(landingUrl)) {
            return 2;
        }
        return -1;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void win(Double winPrice) {

    }

    @Override
    public void loss(Double lossPrice, FanTiBidLossCode lossCode) {

    }

    @Override
    public double getPrice() {
        // Uses the same AdUtils helper that BaseExpressAd applies to its wrapped native ad, so an
        // express ad wrapping this object reports the same price.
        return AdUtils.getAdPrice(this);
    }

    @Override
    public IVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public int getWidth() {
        return width;
    }

    public List<String> getTrackingUrls() {
        // Returns reportUrls, which only setDeepLinkUrlList writes. The list passed to
        // setTrackingUrls comes back through getTrackingUrlList instead.
        return reportUrls;
    }

    public List<String> getClickTrackUrls() {
        return clickTrackUrls;
    }

    public List<String> getDeepLinkUrls() {
        return deepLinkUrls;
    }

    public List<String> getDownloadUrls() {
        return downloadUrls;
    }

    public List<String> getPlayTrackUrls() {
        return playTrackUrls;
    }


    public int getHeight() {
        return height;
    }


    public List<String> getTrackingUrlList() {
        return trackingUrls;
    }


    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }


    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public int getDuration() {
        return duration;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public List<UrlSource> getSubAds() {
        return subAds;
    }

    public int getAdType() {
        return adType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDspId() {
        return dspId;
    }

    public String getAdId() {
        return adId;
    }

    public String getBrandName() {
        return brandName;
    }


    /**
     * The shake view's callback target. It reads interactionHandler when the shake fires, so it
     * uses the handler from the latest registration, and it does nothing before any registration.
     */
    private void releaseInteraction() {
        if (interactionHandler != null) {
            interactionHandler.bindInteraction();
        }
    }


    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, INativeInteractionListener listener) {
        InsightLog.logDebug("ViewInteractionHandler", "registerViewForInteraction = " + container + ", listener = " + listener + ", clickViews = " + clickViews);
        // The register event is reported on every call, before the views are bound, including
        // repeated registrations of the same ad.
        ExposeManager.getInstance().reportRegisterViewEvent(this);
        // A fresh handler replaces any earlier one, so later interaction goes to this call's
        // container, click views and listener.
        interactionHandler = new ViewInteractionHandler(this);
        interactionHandler.bindView(container, clickViews, listener);
        // This runs on every registration, even for ads that are not shake ads, because it first
        // clears any shake view left in the container.
        addShakeView(container);
    }

    private void addShakeView(ViewGroup container) {
        // One fixed id for the shake view lets the next registration find and remove it.
        int shakeId = R.id.fanti_ad_native_shake;
        View shakeView = container.findViewById(shakeId);
        // Removing the view left by an earlier registration keeps repeated calls from stacking
        // several shake views. The removal happens even when the new ad gets no shake view.
        if (shakeView != null) {
            container.removeView(shakeView);
        }
        if (AdUtils.isShakeAd(this)) {
            ShakeView shake = new ShakeView(container.getContext());
            shakeView = shake;
            shakeView.setId(shakeId);
            ViewStyle style = AdUtils.getViewStyle(this);
            // Without a view style the method stops here: the old view is already gone and the new
            // ShakeView is never added.
            if (style == null) {
                return;
            }
            shake.setShakeInfo(style);
            shake.bindData(() -> {
                releaseInteraction();
            }, false);
            ViewGroup.LayoutParams lp;
            // Each known container type gets its own LayoutParams subclass, sized to wrap content,
            // because a parent expects params of its own type. These params are applied just
            // before the view is added at the end.
            if (container instanceof FrameLayout) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // bottom | end
                int gravity = 8388693;
                ((FrameLayout.LayoutParams) lp).gravity = gravity;
            } else if (container instanceof RelativeLayout) {
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((RelativeLayout.LayoutParams) lp).addRule(12);
                ((RelativeLayout.LayoutParams) lp).addRule(21);
            } else if (container instanceof LinearLayout) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // bottom | end
                int gravity = 8388693;
                ((LinearLayout.LayoutParams) lp).gravity = gravity;
            } else {
                // ConstraintLayout params are set reflectively, pinned to all parent edges
                try {
                    // Any container not matched above that is also not a ConstraintLayout gets no
                    // shake view, and the old one has already been removed.
                    if (!ConstraintLayout.class.isInstance(container)) {
                        return;
                    }
                    int matchConstraint = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                    // The params start as wrap content. Each of the four edge constraint fields is
                    // then set to the parent id read from PARENT_ID.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ConstraintLayout.LayoutParams.class.getConstructor(int.class, int.class).newInstance(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    int paramId = ConstraintLayout.LayoutParams.class.getField("PARENT_ID").getInt(null);
                    ConstraintLayout.LayoutParams.class.getField("bottomToBottom").setInt(params, paramId);
                    ConstraintLayout.LayoutParams.class.getField("leftToLeft").setInt(params, paramId);
                    ConstraintLayout.LayoutParams.class.getField("rightToRight").setInt(params, paramId);
                    ConstraintLayout.LayoutParams.class.getField("topToTop").setInt(params, paramId);
                    View.class.getMethod("setLayoutParams", new Class[]{ViewGroup.LayoutParams.class}).invoke(shakeView, new Object[]{params});
                } catch (Exception e) {
                    // On any reflection failure the trace is printed and the view is still added,
                    // so the container's default params apply if none were set.
                    e.printStackTrace();
                }
                // This branch adds the view itself and returns, skipping the shared
                // setLayoutParams step below, because lp is never assigned here.
                container.addView(shakeView);
                return;
            }

            shakeView.setLayoutParams(lp);
            container.addView(shakeView);
        }
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * creativeViews and showClickView are dropped; only the container, the click views and the
     * listener reach the three-argument overload.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View showClickView, INativeInteractionListener listener) {
        registerViewForInteraction(container, clickViews, listener);
    }

    /**
     * creativeViews is ignored here as well.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, INativeInteractionListener listener) {
        registerViewForInteraction(container, clickViews, listener);
    }

    public void setImageInfo(IImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setClickTrackUrls(List<String> urls) {
        clickTrackUrls = urls;
    }

    public void setDeepLinkUrls(List<String> deepLinkUrls) {
        this.deepLinkUrls = deepLinkUrls;
    }

    public void setDownloadUrls(List<String> urls) {
        downloadUrls = urls;
    }

    public void setPlayTrackUrls(List<String> urls) {
        playTrackUrls = urls;
    }

    public void setImpressionUrls(List<String> urls) {
        impressionUrls = urls;
    }

    public void setTrackingUrls(List<String> trackingUrls) {
        this.trackingUrls = trackingUrls;
    }

    public void setSubAds(List<UrlSource> subAds) {
        this.subAds = subAds;
    }

    public void setExtraUrls(List<String> extraUrls) {
        this.extraUrls = extraUrls;
    }

    public void setVideoInfo(IVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setShakeable(boolean shakeable) {
        this.shakeable = shakeable;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setHasMaterial(boolean hasMaterial) {
        this.hasMaterial = hasMaterial;
    }

    public void setApkInfo(AdApkInfo apkInfo) {
        this.apkInfo = apkInfo;

    }

    public void setDspDisplayInfo(AdDspDisplayInfo dspDisplayInfo) {
        this.dspDisplayInfo = dspDisplayInfo;
    }

    public void setInteractInfo(AdInteractInfo interactInfo) {
        this.interactInfo = interactInfo;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setAppUrl(String appUrl) {
        // The app URL is stored as deepLinkUrl, so getDeepLinkUrl returns it. A non-empty value
        // makes getInteractionType return 3 when no apk info is set.
        deepLinkUrl = appUrl;
    }

    /**
     * Fills reportUrls, the list that getTrackingUrls returns. getDeepLinkUrls reads the separate
     * deepLinkUrls field, which setDeepLinkUrls sets.
     */
    public void setDeepLinkUrlList(List<String> reportUrls) {
        this.reportUrls = reportUrls;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }


    public boolean hasVideo() {
        return hasVideo;
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public void setDspId(String dspId) {
        this.dspId = dspId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
