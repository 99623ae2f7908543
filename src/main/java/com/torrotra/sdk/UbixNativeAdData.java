/*
 * Exposes a UBiX NativeAd through the unified native ad data interface, so a host can build its
 * own layout from the ad's title, description, images, app details and media view. Each getter
 * reads the NativeAd on demand and returns null, 0 or false when none was supplied.
 * registerViewForInteraction binds the host's views and routes exposure, failure and click events
 * to the owning BaseAdAdapter and to the host listener. destroy releases the ad and drops the
 * context and adapter, after which those events no longer reach the adapter.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrotra.sdk.ad.unified.HXImage;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedBaseNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.nativee.NativeAd;
import com.ubix.ssp.open.nativee.UBiXImage;
import com.ubix.ssp.open.nativee.UBiXNativeInteractionListener;

import java.util.ArrayList;
import java.util.List;

public class UbixNativeAdData extends HXUnifiedBaseNativeAdData {

    /**
     * May be null; every getter checks it rather than throwing.
     */
    public NativeAd nativeAd;
    public BaseAdAdapter adapter;
    /**
     * Used only to build the logo view in getAdLogo.
     */
    public Context context;

    public UbixNativeAdData(Context context,
                            BaseAdAdapter adapter,
                            NativeAd nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
        this.adapter = adapter;
    }

    @Override
    public String getActionButtonText() {
        // Each getter returns whatever the SDK provides for that field; only a missing ad is
        // turned into null here.
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getActionButtonText();
    }

    @Override
    public String getAppIcon() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppIcon();
    }

    @Override
    public String getAppIntroduceUrl() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppIntroduceLink();
    }

    @Override
    public String getAppName() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppName();
    }

    @Override
    public String getAppPackageName() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppPackageName();
    }

    @Override
    public String getAppPermissionUrl() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppPermissionLink();
    }

    @Override
    public String getAppPrivacyUrl() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppPrivacyLink();
    }

    @Override
    public String getAppPublisher() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppPublisher();
    }

    @Override
    public String getAppVersion() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppVersion();
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getDesc();
    }

    @Override
    public List<HXImage> getImageList() {
        // Copies each UBiXImage's url, width and height into a new HXImage, keeping the order, so
        // two SDK images give a two-element list. A missing or empty SDK list yields null rather
        // than an empty list, so callers must null-check.
        if (nativeAd == null) {
            return null;
        }

        List<UBiXImage> items = nativeAd.getImageList();
        if (items == null || items.isEmpty()) {
            return null;
        }
        List<HXImage> images = new ArrayList<>();
        for(UBiXImage image : items) {
            HXImage image1 = new HXImage();
            image1.setUrl(image.getUrl());
            image1.setWidth(image.getWidth());
            image1.setHeight(image.getHeight());
            images.add(image1);
        }
        return images;
    }

    @Override
    public View getAdLogo() {
        // logo view built from a local drawable
        ImageView logo = new ImageView(context);
        // The logo does not depend on the ad, so it is built even when nativeAd is null. FIT_XY
        // stretches the round logo to whatever bounds the host gives it.
        logo.setScaleType(ImageView.ScaleType.FIT_XY);
        int drawableId= ResourceUtils.getDrawableId(context,
                HXConstants.ICON_LOGO_ROUND_RES);
        // A missing drawable leaves the ImageView empty, but the view is still returned.
        if (drawableId != 0) {
            logo.setImageResource(drawableId);
        }
        return logo;
    }

    @Override
    public String getImageUrl() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getImageUrl();
    }

    @Override
    public int getMaterialType() {
        if (nativeAd == null) {
            // 0 is returned when there is no ad; otherwise the SDK's creative type is passed
            // through unchanged.
            return 0;
        }
        return nativeAd.getCreativeType();
    }

    @Override
    public View getMediaView() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getMediaView();
    }

    @Override
    public String getTitle() {
        if (nativeAd == null) {
         return null;
        }
        return nativeAd.getTitle();
    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isValid();
    }

    @Override
    public void registerViewForInteraction(ViewGroup container,
                                           List<View> clickViewList,
                                           List<View> creativeViewList,
                                           HXUnifiedNativeAdInteractionListener listener) {
        if (nativeAd == null) {
            return;
        }
        // Video is set to play with sound before the views are registered.
        nativeAd.setVideoMute(false);
        // Each event goes first to the adapter, which is read when the event arrives, and then to
        // the host listener passed into this call.
        nativeAd.registerViews(container, clickViewList, null, new UBiXNativeInteractionListener() {
            @Override
            public void onAdExposed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK+" onAdExposed");
                if (adapter != null) {
                    adapter.notifyExposed();
                }
                if (listener != null) {
                    listener.onAdExposed();
                }
            }

            @Override
            public void onAdExposeFailed(AdError error) {
                // When the SDK gives no error object, the failure is reported as code -1 with a
                // null message.
                int code = -1;
                String message = null;
                if (error != null) {
                    code = error.getErrorCode();
                    message = error.getErrorMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK+" onAdExposeFailed code:" + code
                        + ";msg:" + message);
                HXErrorInfo info = new HXErrorInfo(String.valueOf(code),
                        message);
                if (adapter != null) {
                    adapter.notifyExposeFailed(info);
                }
                // The host listener only learns that exposure failed, while the adapter gets the
                // code and message.
                if (listener != null) {
                    listener.onAdExposedFailed();
                }
            }

            @Override
            public void onAdClicked(View view) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK+" onAdClicked");
                if (adapter != null) {
                    adapter.notifyClicked();
                }
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                // A close is only logged; neither the adapter nor the host listener hears about
                // it.
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK+" onAdClosed");
            }
        });
    }

    @Override
    public void destroy() {
        // After this, the registered listener skips the adapter because the field is null, but it
        // still calls the host listener.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        context = null;
        adapter = null;
    }
}
