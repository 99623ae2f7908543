/*
 * Adapts one loaded PtgNativeExpressAd to the HX unified native ad data API. The constructor reads
 * the advert data and app info once, and each getter reads from them, returning null (or 0) when
 * they are missing. registerViewForInteraction sends clicks and exposures to both the owning
 * BaseAdAdapter and the app's listener, then registers the views with the SDK. destroy releases
 * the SDK ad and drops the context and adapter references.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrotra.sdk.ad.unified.HXImage;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedBaseNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.ptg.adsdk.lib.interf.NativeAdvertData;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AppInfo;
import com.ptg.adsdk.lib.model.PtgImageInfo;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAdAdapter extends HXUnifiedBaseNativeAdData {

    public Context context;

    public BaseAdAdapter adapter;

    public PtgNativeExpressAd expressAd;

    /**
     * Null when no ad was given or the ad carried no data; it decides isValid and guards every
     * content getter.
     */
    public NativeAdvertData advertData;

    /**
     * Only read from advertData, so all app getters return null when either is missing.
     */
    public AppInfo appInfo;

    public UnifiedNativeAdAdapter(Context context, BaseAdAdapter adapter, PtgNativeExpressAd expressAd) {
        this.context = context;
        this.adapter = adapter;
        this.expressAd = expressAd;
        if (expressAd != null) {
            advertData = expressAd.getAdvertData();
        }
        if (advertData != null) {
            appInfo = advertData.getApp();
        }
    }

    @Override
    public boolean isValid() {
        return advertData != null;
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
        context = null;
        // With adapter cleared, later SDK callbacks skip the adapter notifications and reach only
        // the app's listener.
        adapter = null;
    }

    @Override
    public String getActionButtonText() {
        return advertData == null ? null : advertData.getButtonText();
    }

    @Override
    public View getAdLogo() {
        // A new ImageView is built on each call. The logo drawable is looked up by name, and an id
        // of 0 leaves the view without an image.
        ImageView iv_logo = new ImageView(context);
        iv_logo.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconId = ResourceUtils.getDrawableId(context, HXConstants.ICON_LOGO_ROUND_RES);
        if (iconId != 0) {
            iv_logo.setImageResource(iconId);
        }
        return iv_logo;
    }

    @Override
    public String getAppIcon() {
        return appInfo == null ? null : appInfo.getIcon_url();
    }

    @Override
    public String getAppIntroduceUrl() {
        return appInfo == null ? null : appInfo.getFunctionDescUrl();
    }

    @Override
    public String getAppName() {
        return appInfo == null ? null : appInfo.getName();
    }

    @Override
    public String getAppPackageName() {
        return appInfo == null ? null : appInfo.getPackage_name();
    }

    @Override
    public String getAppPermissionUrl() {
        return appInfo == null ? null : appInfo.getPermissionProtocolUrl();
    }

    @Override
    public String getAppPrivacyUrl() {
        return appInfo == null ? null : appInfo.getPrivacyProtocolUrl();
    }

    @Override
    public String getAppPublisher() {
        return appInfo == null ? null : appInfo.getDevelopers();
    }

    @Override
    public String getAppVersion() {
        return appInfo == null ? null : appInfo.getAppVersion();
    }

    @Override
    public String getDesc() {
        return advertData == null ? null : advertData.getDesc();
    }

    @Override
    public List<HXImage> getImageList() {
        if (advertData == null) {
            return null;
        }
        List<PtgImageInfo> ptgImages = advertData.getImageList();

        // Both a missing list and an empty one give null, never an empty list.
        if (ptgImages == null || ptgImages.isEmpty()) {
            return null;
        }

        List<HXImage> imageList = new ArrayList<>();
        // Each SDK image is copied in order into an HXImage with url, width and height, so two SDK
        // images give two HXImage entries.
        for (PtgImageInfo info : ptgImages) {
            HXImage image = new HXImage();
            image.setUrl(info.getImageUrl());
            image.setWidth(info.getWidth());
            image.setHeight(info.getHeight());
            imageList.add(image);
        }

        return imageList;
    }

    @Override
    public String getImageUrl() {
        if (advertData == null) {
            return null;
        }
        List<PtgImageInfo> ptgImages = advertData.getImageList();
        if (ptgImages == null || ptgImages.isEmpty()) {
            return null;
        }
        // Only the first image is used; a null first entry gives null rather than trying later
        // ones.
        PtgImageInfo ptgImage = ptgImages.get(0);
        return ptgImage == null ? null : ptgImage.getImageUrl();
    }

    @Override
    public int getMaterialType() {
        // Missing data gives 0, which is distinct from both mapped types.
        if (advertData == null) {
            return 0;
        }
        // 类型2映射为素材类型3，其余为1
        return advertData.getType() == 2 ? 3 : 1;
    }

    @Override
    public View getMediaView() {
        return expressAd == null ? null : expressAd.getMediaView();
    }

    @Override
    public String getTitle() {
        return advertData == null ? null : advertData.getTitle();
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final HXUnifiedNativeAdInteractionListener adListener) {
        // advertData is only set when expressAd was non-null, so this check also guards the
        // expressAd calls below.
        if (advertData == null) {
            return;
        }
        expressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdClicked");
                if (adapter != null) {
                    adapter.notifyClicked();
                }
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                // Dismiss is only logged; neither the adapter nor the app listener is told.
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdDismiss");
            }

            @Override
            public void onAdShow() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdShow");
                if (adapter != null) {
                    adapter.notifyExposed();
                }
                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            @Override
            public void onRenderFail(AdError adError) {
                // -1 stands in for the code when the SDK gives no error object. Render failures
                // are only logged and not forwarded.
                int errorCode = -1;
                String msg = null;
                if (null != adError) {
                    errorCode = adError.getErrorCode();
                    msg = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onRenderFail code:" + errorCode + ";msg:" + msg);
            }

            @Override
            public void onRenderSuccess(View view) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onRenderSuccess");

            }
        });
        // The listener is set before the views are registered, and no extra listener is passed
        // here.
        expressAd.registerAdvertViews(container, clickViews, creativeViews, null);
    }
}
