/*
 * Runs one video-flow ad load across the gdt, csj/gm and ks mediation loaders and hands the
 * highest-priced view to a ViewEventListener. load stores the caller's arguments, calls reset,
 * replays any response cached under "ad" plus the advert id, arms the overall timeout and fetches
 * a fresh configuration. handleResponse then posts two scans onto a worker Handler:
 * startLoadAdsFrom starts every "bid" entry at once, counted in inFlightCount, while startBidAds
 * walks the "data" list at most concurrency requests at a time, counted in pendingCount. The two
 * EventListeners keep the best and second price, and every path ends in
 * adListener.onLongClick(null) or onError, which post the result to the callback on the main
 * handler and run notifyAdResults once.
 */
package ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.callback.ViewEventListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.ApiEndpoints;
import ad.core.EventListener;
import ad.core.PrefsStore;
import ad.core.ResponseCallback;
import ad.core.RewardApi;
import ad.mediation.CsjAdLoader;
import ad.mediation.GdtAdLoader;
import ad.mediation.KsAdLoader;

public class VideoFlow {
    /**
     * Error timer paired with dataTimeoutTask: each sets its own done flag, and an error is
     * reported only after both have run, so a caller that fails the whole load posts both.
     */
    public Runnable bidTimeoutTask;
    public Runnable dataLoadTask;
    public ViewEventListener adListener;
    public Map<String, GdtAdLoader> gdtAdMap = new HashMap<>();
    public Map<String, CsjAdLoader> csjAdMap = new HashMap<>();
    public Map<String, KsAdLoader> ksAdMap = new HashMap<>();
    public Runnable dataTimeoutTask;
    public Runnable requestTimeoutTask;
    public Runnable bidLoadTask;
    /**
     * "data" list walked by startBidAds in bounded batches; bidList below is the "bid" list
     * started all at once by startLoadAdsFrom.
     */
    public JSONArray adData;
    public JSONArray bidList;
    /**
     * Cap on waterfall requests pending at once, read from "con" and set to 6 when below 1.
     */
    public int concurrency;
    /**
     * Bid-list requests started but not yet answered; pendingCount below counts the same for the
     * waterfall, and onLongClick waits while either is above zero unless timedOut is set.
     */
    public int inFlightCount;
    public int pendingCount;
    public boolean dataTimerDone;
    public boolean bidTimerDone;
    /**
     * -1 means no loader has returned a price yet; each "no fill" check tests bestPrice < 0.
     */
    public int bestPrice;
    public String currentAdId;
    public String platform;
    /**
     * Runner-up price, passed to the winning loader in notifyAdResults; it stays -1 when only one
     * ad answered.
     */
    public int secondPrice;
    public String previousAdId;
    public String lastPlatform;
    /**
     * preload is true when the current best came from the bid list and false when it came from the
     * waterfall; preloaded keeps that flag for the previous best.
     */
    public boolean preloaded;
    public boolean preload;
    /**
     * Exclusive upper bound of the waterfall, first adData.length(); lowering it to loadIndex - 1
     * ends the waterfall so onLongClick's loadIndex >= maxIndex test passes.
     */
    public int maxIndex;
    /**
     * Next bid-list index; startLoadAdsFrom leaves it at bidCount once it has run.
     */
    public int scanPosition;
    /**
     * Set once a view or an error has been handed off; it stops both onLongClick and onError from
     * delivering twice.
     */
    public boolean finished;
    public String errorCode;
    public String errorMessage;
    public Handler handler;
    /**
     * Next waterfall index to start; equal to the index of the last started entry plus one.
     */
    public int loadIndex;
    /**
     * Discount in units of 1/10000, read from "mId"; 2000 scales prices by 0.8.
     */
    public int discountRate;
    public int height;
    public int width;
    public Activity activity;
    public String requestId;
    public int layoutStyle;
    public ViewEventListener callback;
    public String extraInfo;
    /**
     * Set by requestTimeoutTask; the listeners then ignore late answers, and onLongClick finishes
     * without waiting for outstanding requests.
     */
    public boolean timedOut;
    public int timeoutMillis;
    public int bidCount;
    public String advertId;
    public long startTime;
    /**
     * Makes notifyAdResults run at most once per load.
     */
    public boolean sending;

    /**
     * Result listener handed to bid-list loaders; bidListener below serves the waterfall loaders.
     */
    public final EventListener loadListener;
    public final EventListener bidListener;

    // Bid-list requests are counted as in flight, waterfall requests as pending
    public final void trackRequest(boolean useBidRequest) {
        if (useBidRequest) {
            incrementInFlight();
        } else {
            incrementPending();
        }
    }

    public final void incrementInFlight() {
        inFlightCount++;
    }

    public final void incrementPending() {
        pendingCount++;
    }

    public final void decrementInFlight() {
        inFlightCount--;
    }

    public final void decrementPendingCount() {
        pendingCount--;
    }

    /**
     * Reports the auction result once: prices are scaled back up by the discount, winners and
     * losers are told, and every non-winning loader is destroyed.
     */
    public void notifyAdResults() {
        if (sending) return;
        sending = true;
        int adjustedBestPrice = bestPrice;
        int adjustedSecondPrice = secondPrice;
        if (discountRate != 0) {
            // Undoes the discount applied in startBidAds: with discountRate 2000 the factor is
            // 0.8, so a bestPrice of 800 is reported as 1000; the int cast truncates, and -1
            // becomes -1.25, then -1.
            double factor = (10000.0 - discountRate) / 10000.0;
            adjustedBestPrice = (int) (adjustedBestPrice / factor);
            adjustedSecondPrice = (int) (adjustedSecondPrice / factor);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        RewardApi.flushAdStats(activity, advertId, discountRate, requestId, elapsedTime);
        AdLog.logVerbose("videoFlow", "sendTask");
        AdConfig.savePriceType(activity, advertId, platform, adjustedBestPrice);
        // Gdt losers get the winning price, the winner's preload flag and its platform; the winner
        // gets the second price, as in a second-price auction.
        for (Map.Entry<String, GdtAdLoader> entry : gdtAdMap.entrySet()) {
            GdtAdLoader adLoader = entry.getValue();
            if (!entry.getKey().equals(currentAdId)) {
                adLoader.reportLoss(adjustedBestPrice, preload, platform);
            } else {
                adLoader.reportWin(adjustedSecondPrice);
            }
        }
        // Ks loaders get the same split; csj loaders get no win or loss report here.
        for (Map.Entry<String, KsAdLoader> entry : ksAdMap.entrySet()) {
            KsAdLoader ksAdLoader = entry.getValue();
            if (!entry.getKey().equals(currentAdId)) {
                ksAdLoader.reportExposureFailed(adjustedBestPrice, platform);
            } else {
                ksAdLoader.applyBidEcpm(adjustedSecondPrice);
            }
        }
        // Runs last so the loss reports above still reach each loader before it is destroyed.
        destroyExpiredAds();
    }

    public VideoFlow() {
        layoutStyle = 1;
        concurrency = 6;
        extraInfo = "";
        bestPrice = -1;
        timeoutMillis = 10000;
        timedOut = false;
        // Forwards view events to callback on the main handler; onError and onLongClick also serve
        // as this class's own end points for error and success.
        adListener = new ViewEventListener() {
            @Override
            public void onClick(View view) {
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onClick(view);
                    }
                });
            }

            @Override
            public void onError(final String str, final String str2) {
                // The finished check runs before the post, so a second error or a late success
                // cannot produce a second callback.
                if (finished) return;
                finished = true;
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyAdResults();
                        if (callback != null) callback.onError(str, str2);
                    }
                });
            }

            @Override
            public void onVisible(View view) {
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onVisible(view);
                    }
                });
            }

            @Override
            public void onHidden(View view) {
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onHidden(view);
                    }
                });
            }

            @Override
            public void onAttached(View view) {
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onAttached(view);
                    }
                });
            }

            @Override
            public void onDetached(View view) {
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onDetached(view);
                    }
                });
            }

            @Override
            public void onHover(View view) {
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onHover(view);
                    }
                });
            }

            @Override
            public void onLongClick(final View view) {
                // Called with null from the listeners and timers as a "try to finish" step; it
                // returns while any request is outstanding, unless the overall timeout has already
                // fired.
                if ((inFlightCount > 0 || pendingCount > 0) && !timedOut) return;
                // Both lists must be exhausted: the waterfall has reached maxIndex and the bid
                // scan has reached bidCount. After the timeout, the load finishes at once.
                boolean shouldFinish = (loadIndex >= maxIndex && scanPosition >= bidCount) || timedOut;
                if (!shouldFinish || finished) return;
                // Every answer was a failure, so the load ends with a fill error; onError marks
                // finished.
                if (bestPrice < 0) {
                    errorCode = "CJ-10004";
                    errorMessage = "广告填充失败，请稍后尝试~";
                    adListener.onError(errorCode, errorMessage);
                    return;
                }
                View adView = null;
                // The winning view is read from the map of the platform name the winning listener
                // call reported, keyed by the winning ad id; any other platform value leaves
                // adView null and ends in the fill error below.
                switch (platform) {
                    case "gdt":
                        adView = gdtAdMap.get(currentAdId).getAdView();
                        break;
                    case "csj":
                        adView = csjAdMap.get(currentAdId).getVideoFlowView();
                        break;
                    case "ks":
                        adView = ksAdMap.get(currentAdId).getBannerView();
                        break;
                }
                if (adView == null) {
                    errorCode = "CJ-10004";
                    errorMessage = "广告填充失败，请稍后尝试~";
                    adListener.onError(errorCode, errorMessage);
                    return;
                }
                // finished is set before the post so that a second onLongClick arriving before the
                // Runnable runs is ignored.
                finished = true;
                final View finalAdView = adView;
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The auction is reported before the view reaches the callback, and both
                        // run on the main handler.
                        notifyAdResults();
                        if (callback != null) callback.onLongClick(finalAdView);
                    }
                });
            }
        };
        loadListener = new EventListener() {
            @Override
            public void onMessage(String platformName, String adId) {
                // A failed bid-list request: the count drops first so the checks below see the
                // remaining requests; a platform value of "destroy" or a fired timeout stops any
                // further action.
                decrementInFlight();
                if (platform.equals("destroy") || timedOut) return;
                // No requests are left and some ad has a price, so try to finish; otherwise
                // bidLoadTask reruns the bid scan, which after its first pass only re-checks for
                // total failure.
                if (inFlightCount <= 0 && bestPrice >= 0) {
                    adListener.onLongClick(null);
                    return;
                }
                handler.post(bidLoadTask);
            }

            @Override
            public void onMessageWithCode(String platformName, String adId, int price) {
                AdLog.logVerbose("videoFlow-loadSuccess", platformName + "-" + adId);
                decrementInFlight();
                if (platform.equals("destroy") || timedOut) return;
                // New best: the old best becomes the second price. With best 300 and second 200, a
                // 500 gives best 500 and second 300, while a 250 only raises the second price to
                // 250.
                if (price > bestPrice) {
                    lastPlatform = platform;
                    secondPrice = bestPrice;
                    preloaded = preload;
                    preload = true;
                    previousAdId = currentAdId;
                    bestPrice = price;
                    platform = platformName;
                    currentAdId = adId;
                } else if (price > secondPrice) {
                    secondPrice = price;
                }
                // Finishing here also needs the waterfall to be exhausted, which onLongClick
                // checks.
                if (inFlightCount <= 0) {
                    adListener.onLongClick(null);
                    return;
                }
                handler.post(bidLoadTask);
            }
        };
        bidListener = new EventListener() {
            @Override
            public void onMessage(String platformName, String adId) {
                // A failed waterfall request: the "destroy" check runs here before the pending
                // count drops, unlike loadListener.
                if (platform.equals("destroy")) return;
                decrementPendingCount();
                if (timedOut) return;
                if (pendingCount <= 0 && loadIndex >= maxIndex && bestPrice >= 0) {
                    adListener.onLongClick(null);
                    return;
                }
                // Replaces the failed slot with exactly one new waterfall entry, which keeps the
                // number of pending requests near concurrency.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startBidAds(adData, loadIndex, 1);
                    }
                });
            }

            @Override
            public void onMessageWithCode(String platformName, String adId, int price) {
                AdLog.logVerbose("videoFlow-loadSuccess", platformName + "-" + adId);
                if (platform.equals("destroy")) return;
                decrementPendingCount();
                if (timedOut) return;
                if (price > bestPrice) {
                    lastPlatform = platform;
                    secondPrice = bestPrice;
                    preloaded = preload;
                    preload = false;
                    previousAdId = currentAdId;
                    bestPrice = price;
                    platform = platformName;
                    currentAdId = adId;
                } else if (price > secondPrice) {
                    secondPrice = price;
                }
                // A waterfall success never starts further entries; once the last pending request
                // answers, maxIndex drops below loadIndex so the waterfall counts as done. With
                // loadIndex 4, maxIndex becomes 3.
                if (pendingCount <= 0) {
                    maxIndex = loadIndex - 1;
                    adListener.onLongClick(null);
                }
            }
        };
        // Posted when the waterfall is exhausted with nothing pending and no price; it reports
        // only if the bid-list side has also given up and no result was delivered.
        bidTimeoutTask = new Runnable() {
            @Override
            public void run() {
                bidTimerDone = true;
                if (dataTimerDone && bidTimerDone && !finished) {
                    adListener.onError(errorCode, errorMessage);
                }
            }
        };
        // Posted when the bid list is exhausted without a price, and also on request and parse
        // errors; this one checks bestPrice instead of finished.
        dataTimeoutTask = new Runnable() {
            @Override
            public void run() {
                dataTimerDone = true;
                if (dataTimerDone && bidTimerDone && bestPrice < 0) {
                    adListener.onError(errorCode, errorMessage);
                }
            }
        };
        // Armed by load on the main handler for timeoutMillis: with a price it forces onLongClick
        // past its wait, otherwise it reports CJ-10008.
        requestTimeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!finished) {
                    timedOut = true;
                    if (bestPrice >= 0) {
                        adListener.onLongClick(null);
                    } else {
                        errorCode = "CJ-10008";
                        errorMessage = "加载超时";
                        adListener.onError(errorCode, errorMessage);
                    }
                }
            }
        };
        bidLoadTask = new Runnable() {
            @Override
            public void run() {
                startLoadAdsFrom(bidList, scanPosition);
            }
        };
        dataLoadTask = new Runnable() {
            @Override
            public void run() {
                startBidAds(adData, loadIndex, concurrency);
            }
        };
    }

    /**
     * Clears per-load auction state and builds a fresh worker Handler; the loader maps, the two
     * lists, timeoutMillis, concurrency and layoutStyle are not cleared here.
     */
    public void reset() {
        discountRate = 0;
        currentAdId = "";
        platform = "";
        requestId = "";
        extraInfo = "";
        secondPrice = -1;
        bidCount = 0;
        maxIndex = 0;
        preload = false;
        loadIndex = 0;
        pendingCount = 0;
        inFlightCount = 0;
        sending = false;
        dataTimerDone = false;
        bidTimerDone = false;
        bestPrice = -1;
        scanPosition = 0;
        finished = false;
        timedOut = false;
        AdConfig.startWorker();
        // handleResponse posts to this handler, so reset must run before any response is handled.
        handler = new Handler(AdConfig.handlerThread.getLooper());
    }

    /**
     * The load proceeds only while AdConfig.isInitCalled is true. Otherwise CJ-10005 goes straight
     * to the callback on the calling thread.
     */
    public void load(final Activity activity, String advertId, int width, int height, ViewEventListener callback) {
        if (!AdConfig.isInitCalled) {
            callback.onError("CJ-10005", "请检查初始化是否成功");
        } else {
            this.activity = activity;
            this.advertId = advertId;
            this.callback = callback;
            this.width = width;
            this.height = height;
            reset();
            startTime = System.currentTimeMillis();
            AdLog.logInfo("开始调用VideoFlow", advertId);
            final String cachedData = PrefsStore.getString(activity, "ad" + this.advertId);
            // A cached response starts the auction at once with its own "rId". Because this runs
            // before the timeout is armed, a cached "load" value sets this load's timeout.
            if (!cachedData.equals("")) {
                handleResponse(PrefsStore.getString(activity, "ad" + this.advertId), "");
            }
            // Any timeout from an earlier load is removed first so that only one is pending.
            AdConfig.mainHandler.removeCallbacks(requestTimeoutTask);
            AdConfig.mainHandler.postDelayed(requestTimeoutTask, timeoutMillis);
            Map<String, Object> params = new HashMap<>();
            params.put("appKey", AdConfig.cjAppKey);
            params.put("advertId", advertId);
            RewardApi.postDeviceInfo(activity, ApiEndpoints.endpoint1, params, new ResponseCallback() {
                @Override
                public void onFailure(IOException e) {
                    // A network failure is reported only when no cached response exists; otherwise
                    // the cached auction already running decides the result.
                    if (PrefsStore.getString(activity, "ad" + VideoFlow.this.advertId).equals("")) {
                        errorCode = "CJ-10001";
                        errorMessage = "网络状态较差，请稍后重试~";
                        AdConfig.mainHandler.post(bidTimeoutTask);
                        AdConfig.mainHandler.post(dataTimeoutTask);
                    }
                }

                @Override
                public void onResponse(String response) {
                    // The fresh response drives the auction only when there was no cache; it is
                    // always stored, so a first load uses the network and later loads use the
                    // stored copy.
                    boolean shouldRequestVideoFlow = PrefsStore.getString(activity, "ad" + VideoFlow.this.advertId).equals("");
                    if (shouldRequestVideoFlow) {
                        handleResponse(response, AdConfig.generateRequestId());
                    }
                    PrefsStore.putString(activity, "ad" + VideoFlow.this.advertId, response);
                }
            });
        }
    }

    /**
     * Parses the configuration and, on code 1, posts the waterfall scan and then the bid scan onto
     * the worker handler. An empty fallbackRequestId means the id is taken from "rId".
     */
    public final void handleResponse(String responseJson, String fallbackRequestId) {
        if (!AdConfig.isInitCalled) {
            errorCode = "CJ-10005";
            errorMessage = "请检查初始化是否成功";
            // Posting both timers makes the second one to run deliver the error through onError.
            AdConfig.mainHandler.post(bidTimeoutTask);
            AdConfig.mainHandler.post(dataTimeoutTask);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                int code = jsonObject.optInt("code");
                String message = jsonObject.optString("message");
                if (code == 1) {
                    adData = jsonObject.optJSONArray("data");
                    bidList = jsonObject.optJSONArray("bid");
                    if (!fallbackRequestId.equals("")) {
                        requestId = fallbackRequestId;
                    } else {
                        requestId = jsonObject.optString("rId");
                    }
                    concurrency = jsonObject.optInt("con");
                    if (concurrency < 1) concurrency = 6;
                    layoutStyle = jsonObject.optInt("lns");
                    discountRate = jsonObject.optInt("mId");
                    // Values below 100 become 5000; on the network path this runs after load has
                    // armed its timeout, so the new value applies from the next load on.
                    timeoutMillis = jsonObject.optInt("load");
                    if (timeoutMillis < 100) timeoutMillis = 5000;
                    // A missing list counts as zero entries, which lets both scans end at once and
                    // report CJ-10004.
                    maxIndex = adData == null ? 0 : adData.length();
                    bidCount = bidList != null ? bidList.length() : 0;
                    AdLog.logInfo("videoFlow-http", requestId + "-" + concurrency);
                    handler.post(dataLoadTask);
                    handler.post(bidLoadTask);
                } else {
                    AdLog.logVerbose("http-code", code + "--" + message);
                    errorCode = "CJ-" + code;
                    errorMessage = message;
                    AdConfig.mainHandler.post(bidTimeoutTask);
                    AdConfig.mainHandler.post(dataTimeoutTask);
                }
            } catch (Exception e) {
                errorCode = "CJ-10002";
                errorMessage = "数据解析失败";
                AdConfig.mainHandler.post(bidTimeoutTask);
                AdConfig.mainHandler.post(dataTimeoutTask);
            }
        }
    }

    /**
     * Starts every remaining bid-list entry in one pass, without the concurrency cap; each entry's
     * "sort" is sent as the loader's floor price and "token" serves as the ks app id.
     */
    public final void startLoadAdsFrom(JSONArray adArray, int startIndex) {
        for (int i = startIndex; i < bidCount; i++) {
            JSONObject adObject = adArray.optJSONObject(i);
            // Advanced before the platform checks, so skipped entries still count as scanned.
            scanPosition = i + 1;
            String platformName = adObject.optString("plat");
            int price = adObject.optInt("sort");
            String adId = adObject.optString("id");
            // Cuts a suffix at the first dash: "csj-2" becomes "csj". A dash at index 0 is left in
            // place.
            if (platformName.indexOf("-") > 0) {
                platformName = platformName.substring(0, platformName.indexOf("-"));
            }
            String appId = adObject.optString("token");
            switch (platformName) {
                case "gdt":
                    // Gdt is skipped when layoutStyle is 0 and hasSim is 0.
                    if (layoutStyle == 0 && AdConfig.hasSim == 0) {
                        AdLog.logVerbose("videoFlow----" + platformName, "无手机卡，跳过");
                    } else if (TextUtils.isEmpty(adId) || !AdConfig.isGdtEnabled) {
                        AdLog.logVerbose("videoFlow----" + platformName, "未初始化，跳过");
                    } else {
                        loadGdtAd(adId.trim(), price, true, loadListener);
                    }
                    break;
                case "csj":
                case "gm":
                    if (TextUtils.isEmpty(adId) || !(platformName.equals("gm") ? AdConfig.isGroMoreEnabled : AdConfig.isCsjEnabled)) {
                        AdLog.logVerbose("videoFlow----" + platformName, "未初始化，跳过");
                    } else {
                        loadCsjAd(adId.trim(), price, true, loadListener);
                    }
                    break;
                case "ks":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isKsEnabled) {
                        AdLog.logVerbose("videoFlow----" + platformName, "未初始化，跳过");
                    } else {
                        loadKsAd(adId.trim(), appId, price, true, loadListener);
                    }
                    break;
                default:
                    AdLog.logVerbose("videoFlow----" + platformName, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }
        }
        // No request is in flight and no price was seen, so the bid-list side has failed; with an
        // empty list this fires on the first call.
        if (inFlightCount <= 0 && bestPrice < 0) {
            errorCode = "CJ-10004";
            errorMessage = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(dataTimeoutTask);
        }
    }

    /**
     * Starts up to maxItems waterfall entries from startIndex, stopping at maxIndex and once
     * pendingCount reaches concurrency. dataLoadTask calls it with concurrency, and each waterfall
     * failure calls it with 1.
     */
    public final void startBidAds(JSONArray adArray, int startIndex, int maxItems) {
        for (int i = startIndex; i < startIndex + maxItems && maxIndex - 1 >= i; i++) {
            JSONObject adObject = adArray.optJSONObject(i);
            loadIndex = i + 1;
            String platformName = adObject.optString("plat");
            int price = adObject.optInt("sort");
            String adId = adObject.optString("id");
            if (platformName.indexOf("-") > 0) {
                platformName = platformName.substring(0, platformName.indexOf("-"));
            }
            // Only the comparison uses the discounted price; loaders get the listed one
            int adjustedPrice = price;
            if (discountRate != 0) {
                // Price 1000 with discountRate 2000 gives 800, which is then compared with
                // bestPrice.
                adjustedPrice = (int) (price * (10000.0 - discountRate) / 10000.0);
            }
            // An entry that cannot beat the current best ends the waterfall at index i, and this
            // entry is not loaded.
            if (adjustedPrice < bestPrice) {
                AdLog.logVerbose("videoFlow", "已有更高价格：" + platformName + "-" + adId);
                maxIndex = loadIndex - 1;
                // No request was started in this call, so no listener call will follow from it;
                // the finish check is posted here. Otherwise the requests started above will
                // trigger it.
                if (i == startIndex) {
                    AdConfig.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            adListener.onLongClick(null);
                        }
                    });
                    return;
                }
                return;
            }
            String appId = adObject.optString("token");
            switch (platformName) {
                case "gdt":
                    if (layoutStyle == 0 && AdConfig.hasSim == 0) {
                        // Each skipped entry raises maxItems so that it does not use up a slot:
                        // with maxItems 1 and a skipped first entry, the loop goes on to the next
                        // one.
                        maxItems++;
                        AdLog.logVerbose("videoFlow----" + platformName, "无手机卡，跳过");
                    } else if (TextUtils.isEmpty(adId) || !AdConfig.isGdtEnabled) {
                        maxItems++;
                        AdLog.logVerbose("videoFlow----" + platformName, "未初始化，跳过");
                    } else {
                        loadGdtAd(adId.trim(), price, false, bidListener);
                    }
                    break;
                case "csj":
                case "gm":
                    if (TextUtils.isEmpty(adId) || !(platformName.equals("gm") ? AdConfig.isGroMoreEnabled : AdConfig.isCsjEnabled)) {
                        maxItems++;
                        AdLog.logVerbose("videoFlow----" + platformName, "未初始化，跳过");
                    } else {
                        loadCsjAd(adId.trim(), price, false, bidListener);
                    }
                    break;
                case "ks":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isKsEnabled) {
                        maxItems++;
                        AdLog.logVerbose("videoFlow----" + platformName, "未初始化，跳过");
                    } else {
                        loadKsAd(adId.trim(), appId, price, false, bidListener);
                    }
                    break;
                default:
                    maxItems++;
                    AdLog.logVerbose("videoFlow----" + platformName, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }
            // The count already includes the request just started, because trackRequest runs
            // synchronously.
            if (pendingCount >= concurrency) return;
        }
        // The waterfall is exhausted with nothing pending and no price, so the waterfall side has
        // failed.
        if (pendingCount <= 0 && bestPrice < 0 && loadIndex >= maxIndex) {
            errorCode = "CJ-10004";
            errorMessage = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(bidTimeoutTask);
        }
    }

    /**
     * Both lists are scanned because a loader may have come from either one.
     */
    public final void destroyExpiredAds() {
        destroyStaleAds(adData);
        destroyStaleAds(bidList);
    }

    public final void destroyStaleAds(JSONArray adArray) {
        String adId;
        String platformName;
        if (adArray != null) {
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject obj = adArray.optJSONObject(i);
                platformName = obj.optString("plat");
                adId = obj.optString("id");
                if (platformName.indexOf("-") > 0) {
                    platformName = platformName.substring(0, platformName.indexOf("-"));
                }
                // The winning loader, matched by ad id, is kept because its view is still in use.
                if (!adId.equals(currentAdId)) {
                    switch (platformName) {
                        case "gdt":
                            if (gdtAdMap.get(adId) != null) {
                                gdtAdMap.get(adId).destroyNativeAd();
                                gdtAdMap.remove(adId);
                            }
                            break;
                        // "gm" entries were loaded through CsjAdLoader, so they are released from
                        // csjAdMap.
                        case "gm":
                        case "csj":
                            if (csjAdMap.get(adId) != null) {
                                csjAdMap.get(adId).releaseVideoFlow();
                                csjAdMap.remove(adId);
                            }
                            break;
                        case "ks":
                            if (ksAdMap.get(adId) != null) {
                                ksAdMap.get(adId).releaseDrawAd();
                                ksAdMap.remove(adId);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Counts the request on the calling thread, then creates the loader on the main thread. The
     * map is keyed by ad id, so an id listed twice replaces the earlier loader. singleRequest is
     * true for bid-list entries.
     */
    public final void loadGdtAd(final String id, final int biddingFloor, final boolean singleRequest, final EventListener listener) {
        trackRequest(singleRequest);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The loader gets adListener for view events and listener for its load result, so
                // its answer lands in loadListener or bidListener.
                gdtAdMap.put(id, new GdtAdLoader().setBiddingMode(singleRequest));
                gdtAdMap.get(id).setDiscountRate(discountRate)
                        .setBidPrice(biddingFloor)
                        .loadVideoFlow(activity, id, requestId, advertId, adListener, listener);
            }
        });
    }

    /**
     * Same pattern as loadGdtAd. Csj and gm entries share this loader and map, and width and
     * height are passed on only here.
     */
    public final void loadCsjAd(final String id, final int biddingFloor, final boolean singleRequest, final EventListener listener) {
        trackRequest(singleRequest);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                csjAdMap.put(id, new CsjAdLoader().setBiddingEnabled(singleRequest));
                csjAdMap.get(id).setBidLossRate(discountRate)
                        .setEcpm(biddingFloor)
                        .loadVideoFlow(activity, id, requestId, advertId, width, height, adListener, listener);
            }
        });
    }

    /**
     * Same pattern as loadGdtAd, with the entry's "token" passed as the ks app id.
     */
    public final void loadKsAd(final String id, final String appId, final int biddingFloor, final boolean singleRequest, final EventListener listener) {
        trackRequest(singleRequest);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ksAdMap.put(id, new KsAdLoader().setBiddingEnabled(singleRequest));
                ksAdMap.get(id).setMinEcpm(discountRate)
                        .setBidFloor(biddingFloor)
                        .setAppId(appId)
                        .loadVideoFlowAd(activity, id, requestId, advertId, adListener, listener);
            }
        });
    }
}
