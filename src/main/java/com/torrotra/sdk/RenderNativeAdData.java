/*
 * Adapts a CJRenderNative, built by UnifiedNativeAdAdapter2.getUnifiedAds, to the unified native
 * ad data type that callers render. Text and image getters read from renderNative behind null
 * guards, while each app-info getter returns null. Showing takes two steps. getMediaView creates
 * and stores a FrameLayout for ad type 3. registerViewForInteraction then inserts the rendered
 * view and binds media into that stored FrameLayout, so media binds only if getMediaView ran
 * first. The adapter receives the interaction listener, which is how show and click events reach
 * the caller.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrotra.sdk.ad.unified.HXImage;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedBaseNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.torrotra.sdk.ling.CJRenderNative;
import com.torrotra.sdk.ling.listener.CJMediaListener;

import java.util.ArrayList;
import java.util.List;

public class RenderNativeAdData extends HXUnifiedBaseNativeAdData {
    public Context context;
    public BaseAdAdapter adapter;
    public CJRenderNative renderNative;
    /**
     * Set by getMediaView and read by registerViewForInteraction; it is null when no media view
     * was requested.
     */
    public FrameLayout mediaView;

    public RenderNativeAdData(Context context, BaseAdAdapter adapter,
                              CJRenderNative renderNative) {
        this.context = context;
        this.adapter = adapter;
        this.renderNative = renderNative;
    }

    @Override
    public boolean isValid() {
        // Depends only on renderNative, which destroy leaves in place, so destroy does not change
        // the result.
        return renderNative != null;
    }

    @Override
    public void destroy() {
        // Only the context and adapter are dropped. After this, getMediaView returns null and
        // registerViewForInteraction stops before rendering.
        context = null;
        adapter = null;
    }

    @Override
    public View getAdLogo() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int logoResId = ResourceUtils.getDrawableId(context, HXConstants.ICON_LOGO_ROUND_RES);
        // A zero id leaves the ImageView without an image.
        if (logoResId != 0) {
            imageView.setImageResource(logoResId);
        }
        return imageView;
    }

    @Override
    public String getAppIcon() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getAppPackageName() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getAppPublisher() {
        return null;
    }

    @Override
    public String getAppPrivacyUrl() {
        return null;
    }

    @Override
    public String getAppPermissionUrl() {
        return null;
    }

    @Override
    public String getAppIntroduceUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        if (renderNative == null) {
            return null;
        }
        return renderNative.getTitle();
    }

    @Override
    public String getDesc() {
        if (renderNative == null) {
            return null;
        }
        return renderNative.getDesc();
    }

    @Override
    public String getImageUrl() {
        if (renderNative == null) {
            return null;
        }
        return renderNative.getImgUrl();
    }

    @Override
    public int getMaterialType() {
        // Zero tells callers that no ad is present, unlike the 1 used for any other type.
        if (renderNative == null) {
            return 0;
        }
        int adType = renderNative.getAdType();
        // Ad types 2 and 3 map straight through; every other type counts as 1
        if (adType == 2) {
            return 2;
        } else if (adType == 3) {
            return 3;
        }
        return 1;
    }

    @Override
    public List<HXImage> getImageList() {
        if (renderNative == null) {
            return null;
        }
        List<String> imgList = renderNative.getImageList();
        // A missing or empty source list returns null rather than an empty list. Otherwise each
        // URL becomes one HXImage in the same order, so two URLs give two images.
        if (imgList == null || imgList.isEmpty()) {
            return null;
        }
        List<HXImage> list = new ArrayList<>();
        for (String url : imgList) {
            HXImage image = new HXImage();
            image.setUrl(url);
            list.add(image);
        }
        return list;
    }

    @Override
    public View getMediaView() {
        if (renderNative == null) {
            return null;
        }
        // Only ad type 3 gets a media container, and getMaterialType reports that type as 3.
        if (renderNative.getAdType() != 3) {
            return null;
        }
        if (context == null) {
            return null;
        }
        // Each call makes a new FrameLayout and replaces the stored one, so registration binds
        // only the view from the latest call.
        mediaView = new FrameLayout(context);
        return mediaView;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViewList,
                                           List<View> closeViewList, HXUnifiedNativeAdInteractionListener mInteractionListener) {
        try {
            if (renderNative == null) {
                return;
            }
            if (container == null) {
                return;
            }
            // The listener is handed to the adapter before the parent, context and render checks.
            // Show and click events can therefore reach it even when rendering below stops early.
            if (adapter != null && adapter instanceof UnifiedNativeAdAdapter2) {
                ((UnifiedNativeAdAdapter2) adapter).setInteractionListener(mInteractionListener);
            }
            // The rendered view is added to the container's parent, not to the container itself,
            // so a container with no parent gets nothing rendered.
            ViewParent parent = container.getParent();
            if (parent == null) {
                return;
            }
            if (context == null) {
                return;
            }
            // transformView and bindMediaView take an Activity, so a non-Activity context ends
            // registration here.
            if (!(context instanceof Activity)) {
                return;
            }
            View view = renderNative.transformView((Activity) context, container, clickViewList);
            if (view == null) {
                return;
            }
            ((ViewGroup) parent).addView(view);
            // Media binds after the rendered view is in the hierarchy, and only when getMediaView
            // was called before this method.
            if (mediaView != null) {
                renderNative.bindMediaView((Activity) context, mediaView,
                        new CJMediaListener() {
                            @Override
                            public void onVideoInit() {

                            }

                            @Override
                            public void onVideoReady() {

                            }

                            @Override
                            public void onVideoStart() {

                            }

                            @Override
                            public void onVideoPause() {

                            }

                            @Override
                            public void onVideoResume() {

                            }

                            @Override
                            public void onVideoLoading() {

                            }

                            @Override
                            public void onVideoLoaded(int videoDuration) {

                            }

                            @Override
                            public void onVideoError(String errorCode, String errorMsg) {

                            }

                            @Override
                            public void onVideoCompleted() {

                            }

                            @Override
                            public void onVideoClicked() {

                            }

                            @Override
                            public void onVideoStop() {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
