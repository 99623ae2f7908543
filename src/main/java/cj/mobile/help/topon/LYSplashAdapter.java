/*
 * Adapts a splash loader to the AnyThink custom splash API, forwarding show, click and dismiss
 * events to the mediation listeners. It uses the same two-step bidding scheme as the rewarded
 * adapter. A bidding request loads the ad and parks the loader and a success flag in AdRegistry
 * under the unit id. The next loadCustomNetworkAd for that unit reports the flag and adopts the
 * parked loader instead of loading again. The requested size defaults to 1080 by 1920, can be
 * overridden through the local extras, and show installs a display-only callback before rendering
 * into the given container.
 */
package cj.mobile.help.topon;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;

import ad.banner.AdSdkManager;
import ad.banner.SplashLoader;

import ad.anythink.AdRegistry;

import ad.callback.AdStatusListener;

import ad.core.AdLog;

public class LYSplashAdapter extends CustomSplashAdapter {
    public SplashLoader splashAd = new SplashLoader();
    public String unitId;
    /**
     * Handed to loadSplash and reset to 1080 by 1920 on each entry point before the overrides are
     * applied.
     */
    public int width;
    public int height;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        String appId = ((String) serverExtra.get("appid"));
        unitId = ((String) serverExtra.get("unitid"));
        width = 1080;
        height = 1920;
        if (localExtra.containsKey("key_width")) {
            // The extra goes through toString first, so both Integer and String values parse; a
            // non-numeric value throws NumberFormatException here.
            width = Integer.parseInt(localExtra.get("key_width").toString());
        }
        if (localExtra.containsKey("key_height")) {
            height = Integer.parseInt(localExtra.get("key_height").toString());
        }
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
            // onError removes a failed bid's loader, so only a successful bid leaves one here to
            // adopt.
            if (AdRegistry.splashLoaderMap.get(unitId) != null) {
                splashAd = AdRegistry.splashLoaderMap.get(unitId);
            }
            // Removing the flag consumes the cached result, so the next load for this unit calls
            // loadAd again.
            AdRegistry.loadedFlags.remove(unitId);
            return;
        }
        loadAd(context, null);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        String appId = ((String) serviceExtras.get("appid"));
        unitId = ((String) serviceExtras.get("unitid"));
        width = 1080;
        height = 1920;
        if (localExtras.containsKey("key_width")) {
            width = Integer.parseInt(localExtras.get("key_width").toString());
        }
        if (localExtras.containsKey("key_height")) {
            height = Integer.parseInt(localExtras.get("key_height").toString());
        }
        AdRegistry.preload(context, appId);
        loadAd(context, biddingListener);
        return true;
    }

    /**
     * Reads unitId, width and height from the fields, so both entry points set them first;
     * biddingListener is null on the direct path.
     */
    public final void loadAd(Context context, ATBiddingListener biddingListener) {
        AdLog.logInfo("splash", "loadad-topon-" + unitId);
        splashAd.loadSplash(context, unitId, width, height, new AdStatusListener() {
            @Override
            public void onLoaded() {
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
                if (biddingListener != null) {
                    AdRegistry.splashLoaderMap.put(unitId, splashAd);
                    AdRegistry.loadedFlags.put(unitId, true);
                    // Unlike the rewarded adapter, this reports through onC2SBidResult with no
                    // cache object; the win price is divided by 100, e.g. 1200 becomes 12.0 in
                    // RMB.
                    biddingListener.onC2SBidResult(ATBiddingResult.success(((double) splashAd.getWinPrice()) / 100, "", null, ATAdConst.CURRENCY.RMB));
                }
            }

            @Override
            public void onShow() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onClose() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(code, msg);
                }
                if (biddingListener != null) {
                    AdRegistry.splashLoaderMap.put(unitId, splashAd);
                    // This false flag outlives the cleanup below, so the next loadCustomNetworkAd
                    // reports "bidding ad no cache" instead of loading.
                    AdRegistry.loadedFlags.put(unitId, false);
                    biddingListener.onC2SBidResult(ATBiddingResult.fail(code));
                }
                AdLog.logInfo("splash", "onError-topon-" + unitId);
                // Destroys the instance loader and the just-parked entry and removes it, so no
                // failed loader remains in the registry.
                splashAd.destroy();
                if (AdRegistry.splashLoaderMap.get(unitId) != null) {
                    AdRegistry.splashLoaderMap.get(unitId).destroy();
                    AdRegistry.splashLoaderMap.remove(unitId);
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // Readiness comes from the loader alone, including one adopted from the registry.
        return splashAd.isAvailable();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // The new callback forwards only display events, so an error during show no longer reports
        // a load failure or destroys the loader.
        splashAd.setCallback(new AdStatusListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onShow() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onClose() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
        splashAd.show(activity, container);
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
        AdLog.logInfo("splash", "destroy-topon-" + unitId);
        splashAd.destroy();
        // Also destroys and removes any loader parked under this unit id in the shared registry.
        if (AdRegistry.splashLoaderMap.get(unitId) != null) {
            AdRegistry.splashLoaderMap.get(unitId).destroy();
            AdRegistry.splashLoaderMap.remove(unitId);
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }
}
