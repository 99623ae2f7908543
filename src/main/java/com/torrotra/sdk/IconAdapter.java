/*
 * Bridges UBiX icon ads into BaseAdAdapter. loadAd2 checks the context and SDK availability,
 * launches the SDK with adId, creates the icon manager, registers a listener that forwards each
 * SDK event to the matching notify method, then starts the load. showAd adds the icon view to the
 * given container after validity checks. Price, win and loss reach the SDK only for bidding
 * channels, where status is not BIDDING_NONE, and release destroys the manager before the base
 * cleanup.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.icon.inner.HXIconAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.AdSize;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.icon.UBiXIconAdListener;
import com.ubix.ssp.open.icon.UBiXIconManager;
import com.ubix.ssp.open.manager.UBiXAdManager;

import java.util.Map;

public class IconAdapter extends BaseAdAdapter {
    /**
     * Null until loadAd2 runs; each method below checks for this.
     */
    public UBiXIconManager iconManager;

    public IconAdapter(Context context, AdInfo3 adslot, HXIconAdapterListener adapterListener) {
        super(context, adslot, adapterListener);
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (iconManager == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            if (!iconManager.isValid()) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_INVALID, "ad is not valid"));
                return;
            }
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
                return;
            }
            View iconView = iconManager.getIconView();
            if (iconView != null) {
                container.addView(iconView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void reportWin(Map<String, Object> obj) {
        // Non-bidding channels send no win notice; bidding channels report the SDK's own price
        // back to it.
        if (status == HXConstants.BIDDING_NONE || iconManager == null) {
            return;
        }
        try {
            iconManager.winNotice(iconManager.getPrice());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        if (iconManager == null
                || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        int price = (int) iconManager.getPrice();
        return applyDiscount(price);
    }

    @Override
    public boolean isValid2() {
        if (iconManager == null) {
            return false;
        }
        return iconManager.isValid();
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!SdkInitHelper.getInstance().isSdkAvailable()) {
            // BaseAdLoader.onAdLoadFailed skips its completion check for this code.
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }

        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK
                + " loadInterstitialAd spaceId:" + positionId);
        SdkInitHelper.getInstance().launchSdk(adId);

        iconManager = UBiXAdManager.createIconAd();
        iconManager.loadIconAd(context, positionId, new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), new UBiXIconAdListener() {
            @Override
            public void onAdClicked() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK
                        + " onAdClicked");
                notifyClicked();
            }

            @Override
            public void onAdClosed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK
                        + " onAdClosed");
                notifyClosed();
            }

            @Override
            public void onAdExposeFailed(AdError latticeError) {
                String code = null;
                String msg = null;
                // A missing error leaves both code and message null in the forwarded HXErrorInfo.
                if (latticeError != null) {
                    code = "" + latticeError.getErrorCode();
                    msg = latticeError.getErrorMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK
                        + " onAdExposeFailed code:" + code + ";message:" + msg);
                notifyExposeFailed(new HXErrorInfo(code, msg));
            }

            @Override
            public void onAdExposed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK
                        + " onAdExposed");
                notifyExposed();
            }

            @Override
            public void onAdLoadFailed(AdError latticeError) {
                String code = null;
                String msg = null;
                if (latticeError != null) {
                    code = "" + latticeError.getErrorCode();
                    msg = latticeError.getErrorMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK
                        + " onAdLoadFailed code:" + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(code, msg));
            }

            @Override
            public void onAdLoadSucceed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK
                        + " onAdLoadSucceed");
                notifyLoadSucceed();
            }
        });

        // The load starts only after loadIconAd has registered the listener above.
        if (iconManager != null) {
            iconManager.loadAd();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> obj) {
        if (status == HXConstants.BIDDING_NONE || iconManager == null || obj == null) {
            return;
        }
        try {
            UBiXAdLossInfo lossInfo = new UBiXAdLossInfo();
            if (obj.containsKey("lossReason")) {
                int lossReason = (int) obj.get("lossReason");
                switch (lossReason) {
                    case 1:
                        lossInfo.lossReason = "104";
                        break;
                    case 2:
                        lossInfo.lossReason = "101";
                        break;
                    default:
                        lossInfo.lossReason = "106";
                }
            }
            if (obj.containsKey("winPrice")) {
                int price = (int) obj.get("winPrice");
                lossInfo.winPrice = price;
            }
            lossInfo.winPlatform = "other";
            iconManager.lossNotice(lossInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (iconManager != null) {
            iconManager.destroy();
        }
        super.release();
    }
}
