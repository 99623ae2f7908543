/*
 * Adapts the alliance SDK's express feed ads into native ad data for the loader. loadAd2 checks
 * the context and the SDK, then asks AllianceSdkInitializer to initialize, and only on success
 * does loadExpressFeedAd build the request and keep the returned list in expressFeedAds.
 * allianceAd and expressFeedAds are shared by every later step: isValid2 needs both, getNativeAds
 * wraps each feed ad, pricing and win reports read the first ad's eCPM, and release destroys every
 * ad and clears both fields.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ling.yt.api.SAAllianceAd;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdParams;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAd;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAdLoadListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpressFeedNativeAdapter extends BaseAdAdapter {

    /**
     * Created when the request is sent, before results arrive; loss and win reports pass it to
     * AllianceSdkInitializer.
     */
    public SAAllianceAd allianceAd;
    /**
     * Set only from a non-empty load result, so a non-null list means the load succeeded.
     */
    public List<SAExpressFeedAd> expressFeedAds;

    public ExpressFeedNativeAdapter(Context context, AdInfo3 adInfo3, HXNativeAdapterListener listener) {
        super(context, adInfo3, listener);
    }

    /**
     * allianceAd exists from the moment of the request, so the list check is what confirms a
     * finished load.
     */
    @Override
    public boolean isValid2() {
        if (allianceAd == null) {
            return false;
        }
        if (expressFeedAds == null || expressFeedAds.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Returns null rather than an empty list when nothing loaded, and builds new
     * ExpressFeedNativeAd wrappers on every call, each linked back to this adapter.
     */
    @Override
    public List<HXNativeAdData> getNativeAds() {
        if (expressFeedAds == null || expressFeedAds.isEmpty()) {
            return null;
        }
        List<HXNativeAdData> result = new ArrayList<>();
        for (SAExpressFeedAd expressFeedAd : expressFeedAds) {
            result.add(new ExpressFeedNativeAd(this, expressFeedAd));
        }
        return result;
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!AllianceSdkInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " loadNativeAd spaceId:" + positionId);
        AllianceSdkInitializer.getInstance().init(adId, new InitCallback() {
            @Override
            public void onSuccess() {
                loadExpressFeedAd();
            }

            // Any init error is reported as ERROR_TIMEOUT with a fixed message, and the SDK's own
            // code and message are dropped.
            @Override
            public void onError(int i, String s) {
                notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_TIMEOUT, "sdk init fail"));
            }
        });
    }

    public final void loadExpressFeedAd() {
        // The Activity check runs only after SDK init succeeds, so a non-Activity context still
        // triggers initialization before the load fails.
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, HXConstants.ERROR_NOT_ACTIVITY));
            return;
        }
        SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
        saAllianceAdParams.setPosId(positionId);
        saAllianceAdParams.setMute(true);
        // Shake is switched off only when sensors are disabled; otherwise the SDK's default
        // applies.
        if (!AllianceSdkInitializer.getInstance().isSensorEnabled()) {
            saAllianceAdParams.setEnableShake(false);
        }
        // fetchCount sets how many feed ads one request may return.
        saAllianceAdParams.setAdCount(fetchCount);
        // width and height are in pixels and converted to dp. Width is always sent, while height
        // is sent only when positive, so a height of 0 leaves the image height to the SDK.
        saAllianceAdParams.setImageAcceptedWidth(DisplayUtils.pxToDp(context, width));
        if (height > 0) {
            saAllianceAdParams.setImageAcceptedHeight(DisplayUtils.pxToDp(context, height));
        }
        allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        allianceAd.loadSAExpressFeedAd(saAllianceAdParams, null, new SAExpressFeedAdLoadListener() {
            @Override
            public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
                // A null or empty result counts as failure with ERROR_AD_NULL, so expressFeedAds
                // never holds an empty list.
                if (list != null && !list.isEmpty()) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onExpressFeedAdLoad");
                    expressFeedAds = list;
                    notifyLoadSucceed();
                    return;
                }
                notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, HXConstants.ERROR_AD_NULL));
            }

            @Override
            public void onResourceLoad() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onResourceLoad");
            }

            @Override
            public void onError(int i, String s) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onError code:" + i + ";message:" + s);
                notifyLoadFailed(new HXErrorInfo(i + "", s));
            }
        });
    }

    @Override
    public int getEcpm() {
        if (allianceAd == null || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        // Bidding with no loaded ads returns 0 rather than defaultEcpm.
        if (expressFeedAds == null || expressFeedAds.isEmpty()) {
            return 0;
        }
        int price = 0;
        try {
            SAExpressFeedAd entity = expressFeedAds.get(0);
            if (entity == null) {
                return 0;
            }
            // The SDK gives eCPM as text. A non-numeric value such as "abc" throws
            // NumberFormatException, which is caught and leaves price at 0, so applyDiscount(0) is
            // returned.
            price = Integer.parseInt(entity.getECPM());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyDiscount(price);
    }

    @Override
    public void reportWin(Map<String, Object> extras) {
        if (status == HXConstants.BIDDING_NONE || allianceAd == null) {
            return;
        }
        try {
            if (expressFeedAds == null || expressFeedAds.isEmpty()) {
                return;
            }
            // The first ad's eCPM minus one is reported as the win price, so "500" is reported as
            // 499; a non-numeric value throws and is caught, so nothing is reported.
            int winPrice = Integer.parseInt(expressFeedAds.get(0).getECPM());
            AllianceSdkInitializer.getInstance().reportBiddingWin(allianceAd, winPrice - 1, extras);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> extras) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        // Unlike reportWin, this does not check allianceAd, so a null ad reference is passed on
        // when no request was made.
        AllianceSdkInitializer.getInstance().reportBiddingLoss(allianceAd, extras);
    }

    @Override
    public void release() {
        try {
            // Each feed ad is destroyed before the list is cleared and the references dropped; any
            // exception skips the remaining steps, including super.release.
            if (expressFeedAds != null && expressFeedAds.size() > 0) {
                for (SAExpressFeedAd ad : expressFeedAds) {
                    ad.destroy();
                }
            }
            if (expressFeedAds != null) {
                expressFeedAds.clear();
            }
            expressFeedAds = null;
            allianceAd = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
