/*
 * Holds one ad source's settings and listener for subclasses that load and show a concrete ad. The
 * constructor copies the settings from the AdInfo3 slot. Subclasses implement loadAd2, isValid2,
 * getEcpm and the bidding reports, and report progress through the notify methods. Those methods
 * drop events once release has cleared the listener. Reward, video and skip events reach only
 * listeners that implement the matching reward-video or splash interface. applyDiscount turns a
 * raw price into the discounted value that subclasses return from getEcpm.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.List;
import java.util.Map;

public abstract class BaseAdAdapter {
    /**
     * Null after release, which turns every notify method into a no-op.
     */
    public AdAdapterListener adListener;
    public Context context;
    public int priority;
    public String adId;
    public int fetchCount;
    public String positionId;
    public AdInfo3 adSlot;
    public int adType;
    public int width;
    public int height;
    public int timeoutMs;
    public String slotName;
    public Map<String, Object> extras;
    /**
     * Percentage that applyDiscount takes off a price.
     */
    public int discountRate;
    public int status;
    public int defaultEcpm;

    public BaseAdAdapter(Context context, AdInfo3 adSlot,
                         AdAdapterListener mAdapterListener) {
        this.context = context;
        this.adSlot = adSlot;
        adId = adSlot.getTitle();
        slotName = adSlot.getDescription();
        positionId = adSlot.getPlacementId();
        timeoutMs = adSlot.getWidth();
        status = adSlot.getPriority();
        discountRate = adSlot.getMaxCount();
        defaultEcpm = adSlot.getLoadTimeout();
        width = adSlot.getHeight();
        height = adSlot.getRefreshInterval();
        priority = adSlot.getType();
        extras = adSlot.getExtras();
        fetchCount = adSlot.getFloorPrice();
        // A non-positive value from the slot is raised to 1, so fetchCount is at least 1 when
        // construction ends.
        if (fetchCount <= 0) {
            fetchCount = 1;
        }
        adType = adSlot.getSourceType();
        adListener = mAdapterListener;
    }

    public void attach(Context context) {

    }

    public void notifyLoadFailed(HXErrorInfo errorInfo) {
        if (adListener == null) {
            return;
        }
        adListener.onAdLoadFailed(this, errorInfo);
    }

    public void notifyExposeFailed(HXErrorInfo errorInfo) {
        if (adListener == null) {
            return;
        }
        adListener.onAdExposeFailed(this, errorInfo);
    }

    public void notifyLoadSucceed() {
        if (adListener == null) {
            return;
        }
        adListener.onAdLoadSucceed(this);
    }

    public void notifyExposed() {
        if (adListener == null) {
            return;
        }
        adListener.onAdExposed(this);
    }

    public void notifyClicked() {
        if (adListener == null) {
            return;
        }
        adListener.onAdClicked(this);
    }

    public void notifyClosed() {
        if (adListener == null) {
            return;
        }
        adListener.onAdClosed(this);
    }

    /**
     * Only a listener implementing HXRewardVideoAdapterListener gets this call; for any other
     * listener, or a null one, it is silently ignored.
     */
    public void notifyReward(boolean verifyStatus, int rewardAmount, Map<String, Object> map) {
        if (adListener != null && adListener instanceof HXRewardVideoAdapterListener) {
            ((HXRewardVideoAdapterListener) adListener).onReward(verifyStatus, rewardAmount, map);
        }
    }

    public void notifyVideoComplete() {
        if (adListener != null && adListener instanceof HXRewardVideoAdapterListener) {
            ((HXRewardVideoAdapterListener) adListener).onVideoComplete();
        }
    }

    public void notifyVideoError() {
        if (adListener != null && adListener instanceof HXRewardVideoAdapterListener) {
            ((HXRewardVideoAdapterListener) adListener).onVideoError();
        }
    }

    /**
     * Only an HXSplashAdapterListener gets this call; any other listener is ignored.
     */
    public void notifySkipped(){
        if (adListener != null && adListener instanceof HXSplashAdapterListener) {
            ((HXSplashAdapterListener)adListener).onAdSkipped();
        }
    }

    public String getAdId() {
        return adId;
    }

    /**
     * Keeps (100 - discountRate) percent of the price, truncated toward zero: 200 with a rate of
     * 20 gives 200 * 80 / 100 = 160.
     */
    public int applyDiscount(int oldPrice) {
        try {
            int price = (int) (oldPrice * (100 - discountRate) * 1.0 / 100);
            // A result of zero or less falls back to the undiscounted price, as with a
            // non-positive price or a rate of 100 or more; a rate of 100 leaves 200 as 200.
            if (price > 0) {
                return price;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldPrice;
    }

    /**
     * Clears the context and listener. Later loads then fail on the null context in subclasses
     * that check it, and late callbacks from the ad SDK reach no one.
     */
    public void release() {
        context = null;
        adListener = null;
    }

    public abstract void reportWin(Map<String, Object> map);

    public abstract void reportLoss(Map<String, Object> map);

    public abstract int getEcpm();

    public abstract boolean isValid2();

    public abstract void loadAd2();

    /**
     * Does nothing by default and reports no failure; adapters that render into a container
     * override it.
     */
    public void showAd(ViewGroup container) {

    }

    public int getPriority() {
        return priority;
    }

    public int getDiscountRate() {
        return discountRate;
    }

    public String getPositionId() {
        return positionId;
    }

    public AdInfo3 getAdSlot() {
        return adSlot;
    }

    /**
     * The default null means the adapter offers no ads of this kind, so callers must handle null
     * as well as a list.
     */
    public List<HXNativeAdData> getNativeAds() {
        return null;
    }

    public List<HXUnifiedNativeAdData> getUnifiedAds() {
        return null;
    }
}
