/*
 * Adapts a loaded IFissionNative ad to the unified native ad data type. The text, image, app-info
 * and URL getters read through to the fission ad and return null or 0 once it is gone.
 * registerViewForInteraction forwards clicks, exposures and show failures both to the owning
 * BaseAdAdapter and to the caller's listener. destroy releases the fission ad and drops the
 * context and adapter; afterwards the getters backed by the fission ad return null and isValid
 * returns false. getAdLogo builds its view from a bundled drawable instead of reading the ad.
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
import com.zm.fissionsdk.api.FissionVideoOption;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.ArrayList;
import java.util.List;

public class FissionNativeAdData2 extends HXUnifiedBaseNativeAdData {

    /**
     * Used to build the video and logo views, and cleared by destroy.
     */
    public Context context;
    public BaseAdAdapter adapter;
    public IFissionNative fissionAd;

    public FissionNativeAdData2(Context context, BaseAdAdapter adapter, IFissionNative fissionAd) {
        this.context = context;
        this.adapter = adapter;
        this.fissionAd = fissionAd;
    }

    @Override
    public String getTitle() {
        return fissionAd == null ? null : fissionAd.getTitle();
    }

    @Override
    public String getDesc() {
        return fissionAd == null ? null : fissionAd.getDesc();
    }

    @Override
    public String getImageUrl() {
        if (fissionAd == null) {
            return null;
        }
        List<String> images = fissionAd.getImageList();
        // Only the first image URL is used, and a null or empty list gives null.
        if (images != null && !images.isEmpty()) {
            return images.get(0);
        }
        return null;
    }

    @Override
    public int getMaterialType() {
        if (fissionAd == null) {
            return 0;
        }
        // Folds the fission material codes into the unified types: 1, 2 and 6 map to 1, 3 maps to
        // 2, and 4 and 7 map to 3. Any other code maps to 0. For example, code 6 returns 1.
        int type = fissionAd.getMaterialType();
        switch (type) {
            case 1:
            case 2:
            case 6:
                return 1;
            case 3:
                return 2;
            case 4:
            case 7:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public boolean isValid() {
        return fissionAd != null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final HXUnifiedNativeAdInteractionListener interactionListener) {
        if (fissionAd == null) {
            return;
        }
        // In each callback the adapter is notified before the caller's listener, so the adapter's
        // click and exposure tracking runs even when no listener was given.
        fissionAd.setNativeInteractionListener(container, clickViews, creativeViews, null, null, new IFissionNative.NativeInteractionListener() {
            @Override
            public void onClick(View view) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onClick");
                if (adapter != null) {
                    adapter.notifyClicked();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            // A creative click is reported exactly like an ordinary click, so listeners cannot
            // tell the two apart.
            @Override
            public void onCreativeClick(View view) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onCreativeClick");
                if (adapter != null) {
                    adapter.notifyClicked();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onShow() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onShow");
                if (adapter != null) {
                    adapter.notifyExposed();
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onShowFailed(int code, String message) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onShowFailed code:" + code + ";" + "message:" + message);
                if (adapter != null) {
                    // The numeric code is turned into a string for HXErrorInfo, with the library's
                    // message kept as given.
                    adapter.notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposedFailed();
                }
            }
        });
        fissionAd.setDislikeListener(new IFissionNative.DislikeListener() {
            @Override
            public void onDislike(int some, String message) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onDislike");
                // On dislike the whole container is emptied, and neither the adapter nor the
                // listener is told.
                if (container != null) {
                    container.removeAllViews();
                }
            }
        });
    }

    @Override
    public void destroy() {
        // If the fission ad's destroy throws, the exception is printed and all three fields keep
        // their values.
        try {
            if (fissionAd != null) {
                fissionAd.destroy();
            }
            fissionAd = null;
            context = null;
            adapter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getMediaView() {
        if (fissionAd == null) {
            return null;
        }
        // A FissionVideoOption with default settings is built on every call.
        return fissionAd.getVideoView(context, new FissionVideoOption.Builder()
                .build());
    }

    @Override
    public String getAppIcon() {
        return fissionAd == null ? null : fissionAd.getAppIcon();
    }

    @Override
    public String getAppName() {
        return fissionAd == null ? null : fissionAd.getAppName();
    }

    @Override
    public String getAppPublisher() {
        // The publisher is taken from the fission ad's developer name.
        return fissionAd == null ? null : fissionAd.getDeveloperName();
    }

    @Override
    public String getAppVersion() {
        return fissionAd == null ? null : fissionAd.getAppVersion();
    }

    @Override
    public List<HXImage> getImageList() {
        if (fissionAd == null) {
            return null;
        }
        List<String> resImages = fissionAd.getImageList();
        if (resImages == null || resImages.isEmpty()) {
            return null;
        }
        // Each URL is wrapped in an HXImage with only its URL set, keeping list order. A null or
        // empty source gives null, not an empty list.
        List<HXImage> images = new ArrayList<>();

        for (String resImageUrl : resImages) {
            HXImage image = new HXImage();
            image.setUrl(resImageUrl);
            images.add(image);
        }
        return images;
    }

    @Override
    public View getAdLogo() {
        // fissionAd is not checked, so this path runs whether or not an ad is held.
        ImageView logo = new ImageView(context);
        logo.setScaleType(ImageView.ScaleType.FIT_XY);
        int logoRes = ResourceUtils.getDrawableId(context, HXConstants.ICON_LOGO_ROUND_RES);
        // When the drawable lookup returns 0, the ImageView is returned without an image.
        if (logoRes != 0) {
            logo.setImageResource(logoRes);
        }
        return logo;
    }

    @Override
    public String getAppPackageName() {
        return fissionAd == null ? null : fissionAd.getPackageName();
    }

    @Override
    public String getAppPrivacyUrl() {
        return fissionAd == null ? null : fissionAd.getPrivacyUrl();
    }

    @Override
    public String getAppPermissionUrl() {
        return fissionAd == null ? null : fissionAd.getPermissionUrl();
    }

    @Override
    public String getAppIntroduceUrl() {
        // The introduce URL maps to the fission ad's function description URL.
        return fissionAd == null ? null : fissionAd.getFunctionDescUrl();
    }
}
