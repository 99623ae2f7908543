/*
 * Wraps one Fission SDK interstitial as a BaseAdAdapter. loadAd2 first checks the context and
 * whether the SDK is present, then initializes the SDK through FissionSdkManager with adId and
 * slotName. Only from that init callback does it request an interstitial. The first returned ad is
 * kept in the interstitial field, and load success is signalled only once its materials are
 * cached. attach installs an interaction listener and shows the ad. getEcpm, reportWin and
 * reportLoss read the stored ad and skip bidding work when status is BIDDING_NONE, and release
 * destroys the ad before the base release.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

import java.util.List;
import java.util.Map;

/**
 * Fission 插屏广告
 */
public class InterstitialAdapter extends BaseAdAdapter {

    /**
     * Filled by the load listener's onLoad from the first list element and null until then;
     * isValid2 looks at nothing else.
     */
    public IFissionInterstitial interstitial;

    public InterstitialAdapter(Context context, AdInfo3 adInfo, HXInterstitialAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public int getEcpm() {
        // With status BIDDING_NONE, defaultEcpm is returned even when an ad is loaded; otherwise
        // the SDK's eCPM passes through applyDiscount.
        if (interstitial != null && status != HXConstants.BIDDING_NONE) {
            int price = interstitial.getECpm();
            return applyDiscount(price);
        }
        return defaultEcpm;
    }

    @Override
    public boolean isValid2() {
        // Only checks that an ad object has arrived; material cache state is not consulted.
        return interstitial != null;
    }

    @Override
    public void loadAd2() {
        // A null context is reported as a load failure, with ERROR_CONTEXT_NULL used as both the
        // code and the message.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!FissionSdkManager.getInstance().isSdkPresent()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " loadInterstitialAd spaceId:" + positionId);
        // The slot request is nested in the init callback, so it is issued only after init reports
        // onLoaded. An init error arrives in onFailed and is passed on as a load failure, with its
        // int code turned into a string.
        FissionSdkManager.getInstance().init(adId, slotName, new AdLoadCallback() {
            @Override
            public void onLoaded() {
                // Asks for one ad (setCount(1)) of slot type 3 for positionId, with an empty
                // request id; onLoad reads only element 0.
                FissionSlot slot = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(3)
                        .setSlotId(positionId)
                        .setCount(1)
                        .build();
                FissionSdk.getLoadManager().loadInterstitial(slot, new IFissionLoadManager.InterstitialLoadListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onAdLoadFailed code:" + code + ";message:" + msg);
                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), msg));
                    }

                    @Override
                    public void onLoad(List<IFissionInterstitial> list) {
                        // A null or empty list returns without storing an ad or calling any notify
                        // method.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        interstitial = list.get(0);
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onAdLoadSucceed");
                    }

                    @Override
                    public void onMaterialCacheFailed(int code, String msg) {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onMaterialCacheFailed code:" + code + ";message:" + msg);
                        // A caching failure is reported as a load failure even though onLoad may
                        // already have stored an ad in interstitial.
                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), msg));
                    }

                    @Override
                    public void onMaterialCached() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onMaterialCached");
                        // Load success is signalled here, after the materials are cached, not in
                        // onLoad.
                        notifyLoadSucceed();
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onInitFail code:" + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), msg));
            }
        });
    }


    @Override
    public void attach(Context container) {
        try {
            // The Context passed in is the one given to showInterstitial.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, "context is null"));
                return;
            }
            if (interstitial == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            // The listener is set before showInterstitial so that show, show-failure, click and
            // close events from this display reach the matching notify methods.
            interstitial.setInterstitialInteractionListener(new IFissionInterstitial.InterstitialInteractionListener() {
                @Override
                public void onShow() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onShow");
                    notifyExposed();
                }

                @Override
                public void onShowFailed(int code, String msg) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onShowFailed");
                    notifyExposeFailed(new HXErrorInfo(String.valueOf(code), msg));
                }

                @Override
                public void onClick(View view) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onClick");
                    notifyClicked();
                }

                @Override
                public void onClose() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onClose");
                    notifyClosed();
                }
            });
            interstitial.showInterstitial(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void reportWin(Map<String, Object> map) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        if (interstitial != null) {
            try {
                // The win notice carries the ad's raw eCPM as a string, not the discounted value
                // that getEcpm returns.
                interstitial.onBidSuccess(String.valueOf(interstitial.getECpm()));

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        // A loss notice needs both a loaded ad and a map; without either, nothing is sent.
        if (interstitial == null || map == null) {
            return;
        }
        try {
            int price = 0;
            if (map.containsKey("winPrice")) {
                // winPrice must be an Integer, because any other type throws and the catch drops
                // the notice. For example, {"winPrice": 350} gives onBidFail("350", ""), and a map
                // without the key gives "0".
                price = (Integer) map.get("winPrice");
            }
            interstitial.onBidFail(String.valueOf(price), "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // The SDK ad is destroyed before the base class releases its own state.
        if (interstitial != null) {
            interstitial.destroy();
        }
        super.release();
    }


}
