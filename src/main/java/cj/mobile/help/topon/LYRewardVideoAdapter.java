/*
 * Bridges a rewarded-video loader into the AnyThink custom-adapter API, turning its load, play,
 * click, close and reward callbacks into calls on the mediation listeners. Loading takes one of
 * two paths. A client-side bidding request loads the ad and parks the loader and a success flag in
 * the shared AdRegistry maps under the unit id. The next loadCustomNetworkAd for that unit then
 * answers from the flag instead of loading again; with no pending flag it loads directly. show
 * swaps in a display-only listener before playing, and destory releases both the instance loader
 * and any parked one.
 */
package cj.mobile.help.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;

import ad.banner.AdSdkManager;
import ad.banner.RewardAdManager;

import ad.anythink.AdRegistry;

import ad.callback.RewardListener;

public class LYRewardVideoAdapter extends CustomRewardVideoAdapter {
    /**
     * Replaced by the parked loader when an earlier bidding request stored one for this unit, so
     * the ad shown is the one that won the bid.
     */
    public RewardAdManager rewardAd = new RewardAdManager();
    /**
     * Set by whichever entry point runs; the callbacks in startLoad read this field when they
     * fire, not when the load starts.
     */
    public String unitId;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        String appId = ((String) serverExtra.get("appid"));
        unitId = ((String) serverExtra.get("unitid"));
        // On this path the tag comes from the server extras, whereas startBiddingRequest reads it
        // from the local extras.
        String tag = ((String) serverExtra.get("user_id"));
        AdRegistry.preload(context, appId);
        // A bidding request already loaded this unit; report its cached result
        if (AdRegistry.loadedFlags.containsKey(unitId)) {
            if (AdRegistry.loadedFlags.get(unitId)) {
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "bidding ad no cache");
                }
            }
            // onError removes a failed bid's loader from the map, so normally only a successful
            // bid leaves one here to adopt.
            RewardAdManager stored = AdRegistry.loaderMap.get(unitId);
            if (stored != null) {
                rewardAd = stored;
            }
            // Removing the flag consumes the cached result, so the next load for this unit goes
            // through startLoad again.
            AdRegistry.loadedFlags.remove(unitId);
            return;
        }
        startLoad(context, unitId, tag, null);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        String appId = ((String) serviceExtras.get("appid"));
        unitId = ((String) serviceExtras.get("unitid"));
        String tag = ((String) localExtras.get("user_id"));
        AdRegistry.preload(context, appId);
        startLoad(context, unitId, tag, biddingListener);
        // Returning true only says the bid was started; the outcome arrives later through
        // biddingListener.
        return true;
    }

    /**
     * biddingListener is null on the direct path, and only when it is set do the callbacks write
     * the registry and report a bid.
     */
    public void startLoad(Context context, String pid, String tag, ATBiddingListener biddingListener) {
        rewardAd.setContext(context).setAutoShow(false).setPlat(tag).setListener(new RewardListener() {
            @Override
            public void onLoaded() {
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
                if (biddingListener != null) {
                    AdRegistry.loaderMap.put(unitId, rewardAd);
                    AdRegistry.loadedFlags.put(pid, true);
                    // The price is divided by 100 before being bid, e.g. a price of 350 becomes a
                    // bid of 3.5 in RMB.
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(((double) rewardAd.getPrice()) / 100, "", null, ATAdConst.CURRENCY.RMB), null);
                }
            }

            @Override
            public void onVideoStart() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onComplete() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onClose() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onReward(String message) {
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(code, msg);
                }
                if (biddingListener != null) {
                    AdRegistry.loaderMap.put(unitId, rewardAd);
                    // This false flag survives the cleanup below, so the following
                    // loadCustomNetworkAd reports "bidding ad no cache" rather than reloading.
                    AdRegistry.loadedFlags.put(pid, false);
                    biddingListener.onC2SBidResult(ATBiddingResult.fail(code));
                }
                // The instance loader and the just-parked entry are both destroyed and the entry
                // removed, so no failed loader stays in the registry.
                rewardAd.destroy();
                if (AdRegistry.loaderMap.get(unitId) != null) {
                    AdRegistry.loaderMap.get(unitId).destroy();
                    AdRegistry.loaderMap.remove(unitId);
                }
            }
        }).loadReward(pid);
    }

    @Override
    public boolean isAdReady() {
        // Readiness is decided by the loader alone, including one adopted from the registry.
        return rewardAd.isPlatActive();
    }

    @Override
    public void show(Activity activity) {
        // Replacing the listener drops the load-phase logic: from here an error no longer reports
        // a load failure, touches the registry or destroys the loader, and only playback events
        // are forwarded.
        rewardAd.setListener(new RewardListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onVideoStart() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onComplete() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onClose() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onReward(String message) {
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
        rewardAd.show(activity);
    }

    @Override
    public String getNetworkSDKVersion() {
        return AdSdkManager.getSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return "LYAD";
    }

    @Override
    public void destory() {
        // Also destroys and removes any loader parked under this unit id in the shared registry.
        rewardAd.destroy();
        if (AdRegistry.loaderMap.get(unitId) != null) {
            AdRegistry.loaderMap.get(unitId).destroy();
            AdRegistry.loaderMap.remove(unitId);
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }
}
