/*
 * Holds static string-keyed maps of loaders, express callbacks and loaded flags, plus a list of
 * interstitial loaders, all shared by every caller in the process. It also offers preload to start
 * the SDK. Nothing in this class adds to or clears these collections.
 */
package ad.anythink;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.banner.AdSdkManager;
import ad.banner.InterstitialLoader;
import ad.banner.NativeAdLoader;
import ad.banner.NativeExpressAd2;
import ad.banner.RewardAdManager;
import ad.banner.SplashLoader;
import ad.callback.ActionCallback;
import ad.core.AdConfig;

public class AdRegistry {
    public static Map<String, Boolean> loadedFlags = new HashMap<>();
    public static Map<String, RewardAdManager> loaderMap = new HashMap<>();
    public static Map<String, NativeExpressAd2> callbackMap = new HashMap<>();
    public static Map<String, NativeAdLoader> adMap = new HashMap<>();
    public static Map<String, SplashLoader> splashLoaderMap = new HashMap<>();
    public static Map<String, InterstitialLoader> loaderInfoMap = new HashMap<>();
    public static List<InterstitialLoader> adList = new ArrayList<>();


    /**
     * Initialises the SDK unless init was called. Success and failure are both ignored, so callers
     * get no result signal.
     */
    public static void preload(Context context, String appKey) {
        // Skips init when AdConfig.isInitCalled is already true. This method never sets that flag
        // itself.
        if (!AdConfig.isInitCalled) {
            AdSdkManager.init(context, appKey, new ActionCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail(String msg) {
                }
            });
        }
    }


}
