/*
 * Loads one banner ad by running a price-ordered waterfall list and a bidding list across several
 * ad networks, and keeps the highest price reported. load reads a cached or fetched JSON config,
 * and parseResponse fills dataArray and bidArray and starts dataTask and bidTask on the worker
 * handler. Each list item goes through a per-network load method that creates or reuses one loader
 * per ad id on AdConfig.mainHandler; results come back through dataListener or bidListener, which
 * adjust in-flight counters and the best price and launch more items. proxyCallback decides when
 * onLoaded or onError reaches the caller, loadTimeoutTask bounds the wait, show attaches the
 * winner and releases the others, and destroy stops pending work. Shared fields are written both
 * from tasks on the worker handler and from tasks on the main handler.
 */
package ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.callback.AdListener2;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.ApiEndpoints;
import ad.core.EventListener;
import ad.core.PrefsStore;
import ad.core.RewardApi;
import ad.core.ResponseCallback;
import ad.mediation.AdLoader;
import ad.mediation.AdLoader2;
import ad.mediation.CsjAdLoader;
import ad.mediation.AdManager;
import ad.mediation.BaiduAdManager;
import ad.mediation.GdtAdLoader;
import ad.mediation.JyAdManager;
import ad.mediation.KsAdLoader;
import ad.mediation.MediationAdLoader;

/**
 * One instance can serve repeated loads: load calls reset for the per-load flags, while the loader
 * maps, concurrentLimit and loadTimeout carry over from the previous load.
 */
public class BannerLoader {

    /**
     * Placement id passed to every network loader and used in the cache key "ad" + advertId.
     */
    public String advertId;
    /**
     * Caller's listener; proxyCallback forwards to it on the main thread and checks it for null
     * first.
     */
    public AdListener2 callback;
    /**
     * Network prefix of the current best item ("plat" cut at its first '-'); it is "" before any
     * success and after show, and "destroy" after destroy(), which the listeners and show test
     * for.
     */
    public String platform;
    // 外层轮询的起始索引
    public int nextIndex;
    // 内层轮询的起始索引
    public int itemIndex;
    // 横幅的宽度
    public int adWidth;
    // 横幅的高度
    public int adHeight;
    // 媒体抽成
    public int mediaId;
    // 并发数据数
    public int concurrentLimit = 6;
    // 当前选中的加载成功平台
    public String loadedPlatform = "";
    // 当前选中的的广告id
    public String currentKey;
    // 当前选中的广告价格
    public int bestPrice = -1;
    /**
     * Taken from the cached body's "rId" when the cached config is parsed, otherwise from
     * AdConfig.generateRequestId(); it goes to every loader and to flushAdStats.
     */
    public String requestId;
    // 外层数据总个数
    public int dataLength;
    // 内层数据总个数
    public int bidLength;
    // 外层数据列表
    public JSONArray dataArray;
    // 内层数据列表
    public JSONArray bidArray;
    // 外层数据正在请求的数量
    public int dataInFlight;
    // 内层数据正在请求的数量
    public int bidInFlight;
    // 是否已返回结果给广告调用平台
    public boolean resultNotified;
    // 是否无广告填充
    public boolean noFill;
    // 是否加载失败
    public boolean loadFailed;

    /**
     * Worker Handler created in reset on AdConfig.handlerThread's looper; bidTask, dataTask,
     * waitInitTask and the follow-up batches from the listeners all run on it, one at a time.
     */
    public Handler handler;
    /**
     * Passed to each network loader and to the stats calls; destroy sets it to null.
     */
    public Activity activity;
    /**
     * Set once a final result is delivered or destroy is called; afterwards proxyCallback drops
     * further results and waitInitTask stops polling.
     */
    public boolean destroyed;
    /**
     * Start of the load, used for the duration sent to flushAdStats.
     */
    public long startTime;
    /**
     * Second-highest price seen in this load, starting at -1; notifyResult uses it in the win
     * notices.
     */
    public int lastPrice;
    /**
     * True when the current best price came from the bidding list, false when it came from the
     * waterfall; it is sent with GDT loss notices.
     */
    public boolean bidFlag;

    /**
     * Given to every network loader as its ad callback; show, click and close go straight to the
     * caller, while onLoaded and onError decide the load's final outcome.
     */
    public AdListener2 proxyCallback = new AdListener2() {
        @Override
        public void onShow() {
            // Posting to the main handler puts caller callbacks on the main looper whichever
            // thread the network loader reports from.
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onShow();
                    }
                }
            });
        }

        @Override
        public void onClick() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onClick();
                    }
                }
            });
        }

        @Override
        public void onLoaded() {
            // A network's onLoaded is held back while requests are still running in either list,
            // unless the timeout has already fired.
            if ((dataInFlight > 0 || bidInFlight > 0) && !timedOut) {
                return;
            }
            // It is also held back while unread items remain; for example with dataLength 5 and
            // nextIndex 3 more waterfall items are still due, so this returns.
            if ((nextIndex < dataLength || itemIndex < bidLength) && !timedOut) {
                return;
            }
            if (!destroyed) {
                // bestPrice still -1 means no request reported a price, so the load is turned into
                // the no-fill error.
                if (bestPrice < 0) {
                    errorCode = "CJ-10004";
                    errorMessage = "广告填充失败，请稍后尝试~";
                    proxyCallback.onError(errorCode, errorMessage);
                } else {
                    // destroyed is set before posting, so a second onLoaded, a timeout or a later
                    // error finds it set and does nothing.
                    destroyed = true;
                    AdConfig.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // notifyResult runs before callback.onLoaded so win and loss notices
                            // and stats are sent first; loadedPlatform then records the winner.
                            notifyResult();
                            loadedPlatform = platform;
                            if (callback != null) {
                                callback.onLoaded();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onError(final String code, final String message) {
            // The first error or success sets destroyed, so later errors from other networks are
            // dropped.
            if (!destroyed) {
                destroyed = true;
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyResult();
                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }
                });
            }
        }

        @Override
        public void onClose() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onClose();
                    }
                }
            });
        }
    };
    /**
     * Default 10000 ms. Because load parses a cached config before scheduling loadTimeoutTask, a
     * cached "load" value applies to the current load; a value from the fetched response only
     * takes effect on later loads, since reset does not restore it.
     */
    public int loadTimeout = 10000;
    /**
     * errorCode and errorMessage are set just before failTask or noFillTask is posted or onError
     * is called, and those read them when they run.
     */
    public String errorCode;
    public String errorMessage;
    /**
     * failTask and noFillTask each set one flag, and an error is raised only when both flags are
     * set. On the shared error paths failTask is posted first and finds noFill false, then
     * noFillTask finds both flags set and calls onError. On the list-exhaustion paths
     * loadDataItems posts only failTask and loadBidItems only noFillTask, so a no-fill error from
     * there needs both lists to end empty.
     */
    public Runnable failTask = new Runnable() {
        public void run() {
            loadFailed = true;
            if (noFill && loadFailed && !destroyed) {
                proxyCallback.onError(errorCode, errorMessage);
            }
        }
    };
    /**
     * Unlike failTask this checks bestPrice rather than destroyed, so a price found meanwhile
     * suppresses the error.
     */
    public Runnable noFillTask = new Runnable() {
        public void run() {
            noFill = true;
            if (noFill && loadFailed && bestPrice < 0) {
                proxyCallback.onError(errorCode, errorMessage);
            }
        }
    };

    /**
     * One map per network, keyed by the trimmed item "id"; gm and csj items share gmLoaders.
     * Entries persist across loads until show, cancelOthers or destroy removes them.
     */
    public Map<String, CsjAdLoader> gmLoaders = new HashMap<>();
    public Map<String, GdtAdLoader> gdtLoaders = new HashMap<>();
    public Map<String, MediationAdLoader> tkLoaders = new HashMap<>();
    public Map<String, KsAdLoader> ksLoaders = new HashMap<>();
    public Map<String, AdLoader2> qmLoaders = new HashMap<>();
    public Map<String, BaiduAdManager> bdLoaders = new HashMap<>();
    public Map<String, JyAdManager> jyLoaders = new HashMap<>();
    public Map<String, AdLoader> zyLoaders = new HashMap<>();
    public Map<String, AdManager> fwLoaders = new HashMap<>();
    /**
     * Set by loadTimeoutTask; after that the listeners stop launching items and
     * proxyCallback.onLoaded skips its waiting checks.
     */
    public boolean timedOut = false;

    /**
     * Clears the per-load counters, flags and selection; dataArray, bidArray, concurrentLimit,
     * loadTimeout and the loader maps are left as they were.
     */
    public void reset() {
        mediaId = 0;
        currentKey = "";
        platform = "";
        requestId = "";
        loadedPlatform = "";
        lastPrice = -1;
        bidLength = 0;
        dataLength = 0;
        nextIndex = 0;
        dataInFlight = 0;
        resultNotified = false;
        noFill = false;
        loadFailed = false;
        bestPrice = -1;
        itemIndex = 0;
        bidInFlight = 0;
        destroyed = false;
        bidFlag = false;
        timedOut = false;
        AdConfig.startWorker();
        // A new Handler per load, bound to the worker thread's looper.
        handler = new Handler(AdConfig.handlerThread.getLooper());
    }

    public void load(Activity activity, String advertId, final int adWidth, final int adHeight, AdListener2 callback) {
        // This check runs before any field is set, and the caller's callback is called directly
        // here rather than through proxyCallback.
        if (!AdConfig.isInitCalled) {
            callback.onError("CJ-10005", "请检查初始化是否成功");
            return;
        }
        this.activity = activity;
        this.advertId = advertId;
        this.callback = callback;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        reset();
        startTime = System.currentTimeMillis();
        AdLog.logInfo("开始调用Banner", advertId);

        // Config saved by an earlier load of the same advertId; when present it is parsed at once
        // so loading starts without waiting for the network.
        final String cached = PrefsStore.getString(activity, "ad" + advertId);

        if (!cached.equals("")) {
            parseResponse(cached, "");
        }
        // Removes a timeout still pending from an earlier load on this instance before scheduling
        // the new one.
        AdConfig.mainHandler.removeCallbacks(loadTimeoutTask);
        AdConfig.mainHandler.postDelayed(loadTimeoutTask, loadTimeout);

        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.cjAppKey);
        params.put("advertId", advertId);

        // The config request is made even when a cache exists; its body is stored for the next
        // load but parsed now only when there was no cache.
        RewardApi.postDeviceInfo(activity, ApiEndpoints.endpoint1, params, new ResponseCallback() {
            @Override
            public void onResponse(String body) {
                if (cached.equals("")) {
                    parseResponse(body, AdConfig.generateRequestId());
                }
                // The key uses the advertId field as it stands when the response arrives.
                PrefsStore.putString(activity, "ad" + BannerLoader.this.advertId, body);
            }

            @Override
            public void onFailure(IOException e) {
                // With a cached config the network failure is ignored, since the cached run is
                // already loading.
                if (cached.equals("")) {
                    errorCode = "CJ-10001";
                    errorMessage = "网络状态较差，请稍后重试~";
                    AdConfig.mainHandler.post(failTask);
                    AdConfig.mainHandler.post(noFillTask);
                }
            }
        });
    }

    /**
     * An empty requestId marks a cached body, whose own "rId" is then used. Every failure path
     * sets errorCode and errorMessage and posts failTask followed by noFillTask, which yields a
     * single onError.
     */
    public final void parseResponse(String body, String requestId) {
        if (!AdConfig.isInitCalled) {
            errorCode = "CJ-10005";
            errorMessage = "请检查初始化是否成功";
            AdConfig.mainHandler.post(failTask);
            AdConfig.mainHandler.post(noFillTask);
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            int code = json.optInt("code");
            String message = json.optString("message");
            // Only code 1 is success; any other code becomes the error "CJ-" + code with the
            // server's message.
            if (code == 1) {
                dataArray = json.optJSONArray("data");
                bidArray = json.optJSONArray("bid");
                if (requestId.equals("")) {
                    this.requestId = json.optString("rId");
                } else {
                    this.requestId = requestId;
                }
                // A missing or invalid "con" reads as 0, which falls back to 6 concurrent requests
                // per list.
                concurrentLimit = json.optInt("con");
                if (concurrentLimit < 1) {
                    concurrentLimit = 6;
                }
                mediaId = json.optInt("mId");
                // A "load" below 100 ms, including a missing value read as 0, falls back to 5000
                // ms.
                loadTimeout = json.optInt("load");
                if (loadTimeout < 100) {
                    loadTimeout = 5000;
                }
                // A missing "data" or "bid" array counts as length 0, so that list launches
                // nothing.
                dataLength = (dataArray == null ? 0 : dataArray.length());
                bidLength = (bidArray == null ? 0 : bidArray.length());
                AdLog.logInfo("banner-http", this.requestId + "-" + concurrentLimit);
                // When initPhase is 1, loading waits, polling every 200 ms until it reaches 2.
                if (AdConfig.initPhase == 1) {
                    AdLog.logVerbose("banner", "waitInit");
                    handler.postDelayed(waitInitTask, 200);
                } else {
                    // Both tasks go to the same worker handler, so the waterfall batch is launched
                    // fully before the bidding batch starts.
                    handler.post(dataTask);
                    handler.post(bidTask);
                }
            } else {
                errorCode = "CJ-" + code;
                errorMessage = message;
                AdConfig.mainHandler.post(failTask);
                AdConfig.mainHandler.post(noFillTask);
            }
        } catch (Exception e) {
            errorCode = "CJ-10002";
            errorMessage = "数据解析失败";
            AdConfig.mainHandler.post(failTask);
            AdConfig.mainHandler.post(noFillTask);
        }
    }

    /**
     * Fires loadTimeout ms after load unless destroy removes it; if a price already exists it sets
     * timedOut and calls onLoaded, which then ignores the pending requests and reports the current
     * best.
     */
    public Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!destroyed) {
                timedOut = true;
                if (bestPrice >= 0) {
                    proxyCallback.onLoaded();
                } else {
                    errorCode = "CJ-10008";
                    errorMessage = "加载超时";
                    proxyCallback.onError(errorCode, errorMessage);
                }
            }
        }
    };
    // 等待初始化完成后再开始加载
    public Runnable waitInitTask = new Runnable() {
        // destroy removes this task from the worker handler, and the destroyed check ends polling
        // that was already queued.
        @Override
        public void run() {
            // Polling stops if the load has been destroyed meanwhile. Otherwise it continues for
            // as long as initPhase is not 2.
            if (AdConfig.initPhase == 2) {
                handler.post(bidTask);
                handler.post(dataTask);
            } else {
                if (destroyed) {
                    return;
                }
                AdLog.logVerbose("banner", "waitInit");
                handler.postDelayed(waitInitTask, 200);
            }
        }
    };
    /**
     * Resumes the bidding list at itemIndex, the first item not yet launched.
     */
    public Runnable bidTask = new Runnable() {
        @Override
        public void run() {
            loadBidItems(bidArray, itemIndex);
        }
    };
    /**
     * Starts the first waterfall batch of up to concurrentLimit items from nextIndex; later items
     * are launched one at a time by dataListener.
     */
    public Runnable dataTask = new Runnable() {
        @Override
        public void run() {
            loadDataItems(dataArray, nextIndex, concurrentLimit);
        }
    };

    public void show(ViewGroup adContainer) {
        // After destroy nothing is attached and no error is sent.
        if ("destroy".equals(platform)) {
            return;
        }
        // notifyResult sends its notices only once per load, so this does nothing when onLoaded
        // already sent them.
        notifyResult();
        AdLog.logVerbose("banner-show", platform + "-" + currentKey);
        // platform is "" when no load succeeded or the ad was already shown, and then CJ-10007
        // goes to the caller.
        if (platform != null && !platform.equals("")) {
            switch (platform) {
                case "gm":
                case "csj":
                    // gm and csj items both live in gmLoaders, so one branch serves both.
                    gmLoaders.get(currentKey).showBanner(adContainer);
                    break;
                case "tk":
                    tkLoaders.get(currentKey).addBannerTo(adContainer);
                    break;
                case "gdt":
                    gdtLoaders.get(currentKey).showBanner(adContainer);
                    break;
                case "ks":
                    ksLoaders.get(currentKey).setAdContainer(adContainer);
                    break;
                case "qm":
                    qmLoaders.get(currentKey).bindBannerView(adContainer);
                    break;
                case "bd":
                    bdLoaders.get(currentKey).addToContainer(adContainer);
                    break;
                case "jy":
                    jyLoaders.get(currentKey).showBanner(adContainer);
                    break;
                case "zy":
                    zyLoaders.get(currentKey).attachBanner(adContainer);
                    break;
                case "fw":
                    fwLoaders.get(currentKey).addAdView(adContainer);
                    break;
            }
            // Clearing platform makes a second show call report CJ-10007 instead of attaching
            // again.
            platform = "";
            // Runs after the winner is attached, so only the other loaders are released.
            discardLosers(currentKey);
        } else {
            if (callback != null) {
                callback.onError("CJ-10007", "请先确认load成功，再进行展示");
            }
        }
    }

    /**
     * Applies cancelOthers to both the waterfall and the bidding list so every non-winning id
     * listed there is considered.
     */
    public final void discardLosers(String winnerKey) {
        cancelOthers(dataArray, winnerKey);
        cancelOthers(bidArray, winnerKey);
    }

    /**
     * Uses the same prefix rule as the load loops, so "gm-2" maps to "gm"; each released loader is
     * also removed from its map so it is not released again.
     */
    public final void cancelOthers(JSONArray array, String winnerKey) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                String plat = item.optString("plat");
                String key = item.optString("id");
                // The cut only happens when '-' appears after the first character, so "-x" stays
                // as it is.
                if (plat != null && plat.indexOf("-") > 0) {
                    plat = plat.substring(0, plat.indexOf("-"));
                }
                if (!key.equals(winnerKey)) {
                    switch (plat) {
                        case "gm":
                        case "csj":
                            if (gmLoaders.get(key) != null) {
                                gmLoaders.get(key).releaseBanner();
                                gmLoaders.remove(key);
                            }
                            break;
                        case "tk":
                            if (tkLoaders.get(key) != null) {
                                tkLoaders.get(key).destroyBanner();
                                tkLoaders.remove(key);
                            }
                            break;
                        case "gdt":
                            if (gdtLoaders.get(key) != null) {
                                gdtLoaders.get(key).destroyBanner();
                                gdtLoaders.remove(key);
                            }
                            break;
                        case "ks":
                            if (ksLoaders.get(key) != null) {
                                ksLoaders.remove(key);
                            }
                            break;
                        case "zy":
                            if (zyLoaders.get(key) != null) {
                                zyLoaders.get(key).destroyBanner();
                                zyLoaders.remove(key);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Receives results for waterfall requests: onMessage reports a request that ended without a
     * price, onMessageWithCode reports one that returned the price sort.
     */
    public EventListener dataListener = new EventListener() {

        @Override
        public void onMessage(String plat, String key) {
            if (platform.equals("destroy")) {
                return;
            }
            // The in-flight count drops even after a timeout, so the counter stays matched with
            // the requests launched.
            decrementDataInFlight();
            if (timedOut) {
                return;
            }
            // When no waterfall request is running, all items are read and a price exists, the
            // load finishes; otherwise one more item is launched on the worker handler to fill the
            // freed slot.
            if (dataInFlight <= 0 && nextIndex >= dataLength && bestPrice >= 0) {
                proxyCallback.onLoaded();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Batch size 1 keeps concurrency at the freed slot; items skipped as
                        // disabled raise the batch inside loadDataItems.
                        loadDataItems(dataArray, nextIndex, 1);
                    }
                });
            }
        }

        @Override
        public void onMessageWithCode(String plat, String key, int sort) {
            AdLog.logVerbose("banner-loadSuccess", plat + "-" + key);
            if (platform.equals("destroy")) {
                return;
            }
            decrementDataInFlight();
            if (timedOut) {
                return;
            }
            // A higher price takes over and the old best moves into lastPrice; e.g. best 300 then
            // 500 gives best 500, last 300, and a later 400 only raises lastPrice to 400.
            if (sort > bestPrice) {
                lastPrice = bestPrice;
                bidFlag = false;
                bestPrice = sort;
                platform = plat;
                currentKey = key;
            } else if (sort > lastPrice) {
                lastPrice = sort;
            }

            // Once no waterfall request is running, dataLength is cut to nextIndex - 1 so
            // proxyCallback's unread-items check passes; e.g. nextIndex 3 gives dataLength 2, and
            // the remaining waterfall items are not launched.
            if (dataInFlight <= 0) {
                dataLength = (nextIndex - 1);
                proxyCallback.onLoaded();
            }
        }
    };

    /**
     * Receives results for bidding requests; unlike dataListener it decrements before checking for
     * destroy.
     */
    public final EventListener bidListener = new EventListener() {
        @Override
        public void onMessage(String plat, String key) {
            decrementBidInFlight();
            if (platform.equals("destroy")) {
                return;
            }
            if (timedOut) {
                return;
            }
            // When nothing is pending and a price exists the load finishes; otherwise bidTask
            // continues from itemIndex, which also runs the end-of-list no-fill check when all
            // items are read.
            if (bidInFlight <= 0 && bestPrice >= 0) {
                proxyCallback.onLoaded();
            } else {
                handler.post(bidTask);
            }
        }

        @Override
        public void onMessageWithCode(String plat, String key, int sort) {
            AdLog.logVerbose("banner-loadSuccess", plat + "-" + key);
            decrementBidInFlight();
            if (platform.equals("destroy")) {
                return;
            }
            if (timedOut) {
                return;
            }
            if (sort > bestPrice) {
                lastPrice = bestPrice;
                // Marks the winner as coming from the bidding list, which GDT loss notices report.
                bidFlag = true;
                bestPrice = sort;
                platform = plat;
                currentKey = key;
            } else if (sort > lastPrice) {
                lastPrice = sort;
            }
            // While other bidding requests are running, bidTask is re-posted to launch any items
            // still unread.
            if (bidInFlight <= 0) {
                proxyCallback.onLoaded();
            } else {
                handler.post(bidTask);
            }
        }
    };

    /**
     * Launches items from index in order until the list ends or concurrentLimit requests are
     * running; itemIndex is advanced before each launch so a re-posted bidTask starts at the next
     * unread item.
     */
    public final void loadBidItems(JSONArray items, int index) {
        while (index < bidLength) {
            JSONObject item = items.optJSONObject(index++);
            itemIndex = index;
            String plat = item.optString("plat");
            int sort = item.optInt("sort");
            String key = item.optString("id");
            if (plat != null && plat.indexOf("-") > 0) {
                plat = plat.substring(0, plat.indexOf("-"));
            }
            // Only the bd branch passes this "token" value on to its loader.
            String timeParam = item.optString("token");
            switch (plat) {
                case "gm":
                    // A missing id or a network that is not enabled is only logged, and no request
                    // is counted for it.
                    if (!TextUtils.isEmpty(key) && AdConfig.isGroMoreEnabled) {
                        loadGm(key.trim(), sort, true, bidListener);
                    } else {
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "tk":
                    if (!TextUtils.isEmpty(key) && AdConfig.isTkEnabled) {
                        loadTk(key.trim(), sort, true, bidListener);
                    } else {
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "gdt":
                    if (!TextUtils.isEmpty(key) && AdConfig.isGdtEnabled) {
                        loadGdt(key.trim(), sort, true, bidListener);
                    } else {
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(key) && AdConfig.isKsEnabled) {
                        loadKs(key.trim(), sort, true, bidListener);
                    } else {
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "qm":
                    if (!TextUtils.isEmpty(key) && AdConfig.isQmEnabled) {
                        loadQm(key.trim(), sort, true, bidListener);
                    } else {
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "bd":
                    if (!TextUtils.isEmpty(key) && AdConfig.isBdEnabled) {
                        loadBd(key.trim(), sort, timeParam, true, bidListener);
                    } else {
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "jy":
                    if (!TextUtils.isEmpty(key) && AdConfig.isJyEnabled) {
                        loadJy(key.trim(), sort, true, bidListener);
                    } else {
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "zy":
                    if (!TextUtils.isEmpty(key) && AdConfig.isZyEnabled) {
                        loadZy(key.trim(), sort, true, bidListener);
                    } else {
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "fw":
                    if (!TextUtils.isEmpty(key) && AdConfig.isFwEnabled) {
                        loadFw(key.trim(), sort, true, bidListener);
                    } else {
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                // csj items use the GroMore loader path but are gated by the csj flag.
                case "csj":
                    if (!TextUtils.isEmpty(key) && AdConfig.isCsjEnabled) {
                        loadGm(key.trim(), sort, true, bidListener);
                    } else {
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                default:
                    AdLog.logVerbose("banner----" + plat, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }

            // countRequest has already raised bidInFlight inside the load call, so this check sees
            // the new request immediately.
            if (bidInFlight >= concurrentLimit) {
                return;
            }
        }
        // Reaching the end with nothing running and no price posts only noFillTask; failTask comes
        // from the waterfall side, and both are needed for the error.
        if (bidInFlight <= 0 && bestPrice < 0) {
            errorCode = "CJ-10004";
            errorMessage = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(noFillTask);
        }
    }

    /**
     * batch is how many items to launch from index; each skipped item raises batch by one so it
     * does not use up a slot. E.g. index 0, batch 1 with item 0 disabled gives batch 2, and item 1
     * is tried instead.
     */
    public final void loadDataItems(JSONArray items, int index, int batch) {
        // The loop also stops at the last item, dataLength - 1, even when batch would allow more.
        for (int pos = index; pos < index + batch && (dataLength - 1) >= pos; ) {
            JSONObject item = items.optJSONObject(pos);
            pos++;
            nextIndex = pos;
            String plat = item.optString("plat");
            int sort = item.optInt("sort");
            String key = item.optString("id");
            if (plat != null && plat.indexOf("-") > 0) {
                plat = plat.substring(0, plat.indexOf("-"));
            }
            // 扣除媒体抽成后的价格，只用于和当前最高价比较
            int netPrice = sort;
            if (mediaId != 0) {
                // mediaId is taken as a share in ten-thousandths; e.g. sort 1000 with mediaId 1500
                // gives 1000 * 8500 / 10000 = 850.
                netPrice = (int) (sort * (10000 - (double) mediaId) / 10000);
            }
            // An item whose net price is below the current best ends the waterfall: dataLength is
            // cut so no later item is read, and when it is the first item of this call onLoaded is
            // posted, because no running waterfall request started here would report back.
            if (netPrice < bestPrice) {
                AdLog.logVerbose("banner", "已有更高价格：" + plat + "-" + key);
                dataLength = (nextIndex - 1);
                if (pos == (index + 1)) {
                    AdConfig.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            proxyCallback.onLoaded();
                        }
                    });
                }
                return;
            }
            // Only the bd branch uses this "token" value.
            String timeParam = item.optString("token");
            switch (plat) {
                case "gm":
                    if (!TextUtils.isEmpty(key) && AdConfig.isGroMoreEnabled) {
                        loadGm(key.trim(), sort, false, dataListener);
                    } else {
                        batch++;
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "tk":
                    if (!TextUtils.isEmpty(key) && AdConfig.isTkEnabled) {
                        loadTk(key.trim(), sort, false, dataListener);
                    } else {
                        batch++;
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "gdt":
                    if (!TextUtils.isEmpty(key) && AdConfig.isGdtEnabled) {
                        loadGdt(key.trim(), sort, false, dataListener);
                    } else {
                        batch++;
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(key) && AdConfig.isKsEnabled) {
                        loadKs(key.trim(), sort, false, dataListener);
                    } else {
                        batch++;
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "qm":
                    if (!TextUtils.isEmpty(key) && AdConfig.isQmEnabled) {
                        loadQm(key.trim(), sort, false, dataListener);
                    } else {
                        batch++;
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "bd":
                    if (!TextUtils.isEmpty(key) && AdConfig.isBdEnabled) {
                        loadBd(key.trim(), sort, timeParam, false, dataListener);
                    } else {
                        batch++;
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "jy":
                    if (!TextUtils.isEmpty(key) && AdConfig.isJyEnabled) {
                        loadJy(key.trim(), sort, false, dataListener);
                    } else {
                        batch++;
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "zy":
                    if (!TextUtils.isEmpty(key) && AdConfig.isZyEnabled) {
                        loadZy(key.trim(), sort, false, dataListener);
                    } else {
                        batch++;
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "fw":
                    if (!TextUtils.isEmpty(key) && AdConfig.isFwEnabled) {
                        loadFw(key.trim(), sort, false, dataListener);
                    } else {
                        batch++;
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                case "csj":
                    if (!TextUtils.isEmpty(key) && AdConfig.isCsjEnabled) {
                        loadGm(key.trim(), sort, false, dataListener);
                    } else {
                        batch++;
                        AdLog.logVerbose("banner----" + plat, "未初始化，跳过");
                    }
                    break;
                default:
                    batch++;
                    AdLog.logVerbose("banner----" + plat, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }
            // Stops the batch once concurrentLimit waterfall requests are running; dataListener
            // launches more as they finish.
            if (dataInFlight >= concurrentLimit) {
                return;
            }
        }

        // The waterfall is exhausted with nothing running and no price, so only failTask is
        // posted; noFillTask from the bidding side completes the pair.
        if (dataInFlight <= 0 && bestPrice < 0) {
            if (nextIndex >= dataLength) {
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";
                AdConfig.mainHandler.post(failTask);
            }
        }
    }

    /**
     * Sends price notices and stats once per load, guarded by resultNotified, whether reached from
     * onLoaded, onError or show.
     */
    public void notifyResult() {
        if (!resultNotified) {
            resultNotified = true;
            int adjustedSort = bestPrice;
            int adjustedLossPrice = lastPrice;
            if (mediaId != 0) {
                double rate = (10000 - (double) mediaId) / 10000;
                // Dividing by rate reverses the discount used in loadDataItems; e.g. mediaId 1500
                // gives rate 0.85, so 850 becomes 1000.
                adjustedSort = (int) (adjustedSort / rate);
                adjustedLossPrice = (int) (adjustedLossPrice / rate);
            }
            // The stored price is the undivided bestPrice, unlike the values sent to the loaders
            // below.
            AdConfig.savePriceType(activity, advertId, platform, bestPrice);
            long duration = System.currentTimeMillis() - startTime;
            RewardApi.flushAdStats(activity, advertId, mediaId, requestId, duration);
            // Losing GDT loaders get the adjusted winning price, the winner's origin list and its
            // platform; the winning one gets the adjusted second price.
            for (Map.Entry<String, GdtAdLoader> entry : gdtLoaders.entrySet()) {
                GdtAdLoader loader = entry.getValue();
                if (!entry.getKey().equals(currentKey)) {
                    loader.reportLoss(adjustedSort, bidFlag, platform);
                } else {
                    loader.reportWin(adjustedLossPrice);
                }
            }
            for (Map.Entry<String, JyAdManager> entry : jyLoaders.entrySet()) {
                JyAdManager loader = entry.getValue();
                if (!entry.getKey().equals(currentKey)) {
                    loader.reportBiddingFail(adjustedSort, platform);
                } else {
                    loader.reportBiddingSuccess(adjustedLossPrice);
                }
            }
            for (Map.Entry<String, AdLoader> entry : zyLoaders.entrySet()) {
                AdLoader loader = entry.getValue();
                if (!entry.getKey().equals(currentKey)) {
                    loader.notifyLoss(adjustedSort, platform);
                } else {
                    loader.notifyWin(adjustedLossPrice);
                }
            }
            // The winning fw loader receives both the adjusted winning and second prices.
            for (Map.Entry<String, AdManager> entry : fwLoaders.entrySet()) {
                AdManager loader = entry.getValue();
                if (!entry.getKey().equals(currentKey)) {
                    loader.notifyBidLoss(adjustedSort);
                } else {
                    loader.notifyBidWin(adjustedSort, adjustedLossPrice);
                }
            }
        }
    }

    public final void decrementBidInFlight() {
        bidInFlight--;
    }

    public final void decrementDataInFlight() {
        dataInFlight--;
    }

    public final void incrementBidInFlight() {
        bidInFlight++;
    }

    public final void incrementDataInFlight() {
        dataInFlight++;
    }

    /**
     * Picks the counter for the list that launched the request; each load method calls it before
     * posting to the main thread.
     */
    public final void countRequest(boolean isBid) {
        if (isBid) {
            incrementBidInFlight();
        } else {
            incrementDataInFlight();
        }
    }

    /**
     * The loader for an id is created on first use and its bidding mode is set only at creation;
     * later calls reuse it with the new discount, price and listener. Loading runs on the main
     * handler, while the count is raised at once on the calling thread.
     */
    public final void loadGm(final String csj, final int sort, final boolean isBid, final EventListener listener) {
        countRequest(isBid);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CsjAdLoader loader = gmLoaders.get(csj);
                if (loader == null) {
                    loader = new CsjAdLoader().setBiddingEnabled(isBid);
                    gmLoaders.put(csj, loader);
                }
                loader.setBidLossRate(mediaId).setEcpm(sort).loadBanner(activity, advertId, requestId, csj, adWidth, adHeight, proxyCallback, listener);
            }
        });
    }

    /**
     * Same pattern as loadGm; no width or height is passed to the GDT loader.
     */
    public final void loadGdt(final String gdt, final int sort, final boolean isBid, final EventListener listener) {
        countRequest(isBid);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GdtAdLoader loader = gdtLoaders.get(gdt);
                if (loader == null) {
                    loader = new GdtAdLoader().setBiddingMode(isBid);
                    gdtLoaders.put(gdt, loader);
                }
                loader.setDiscountRate(mediaId).setBidPrice(sort).loadBanner(activity, advertId, requestId, gdt, proxyCallback, listener);
            }
        });
    }

    /**
     * Same pattern as loadGm, passing the banner size to the ks loader.
     */
    public final void loadKs(final String ks, final int sort, final boolean isBid, final EventListener listener) {
        countRequest(isBid);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                KsAdLoader loader = ksLoaders.get(ks);
                if (loader == null) {
                    loader = new KsAdLoader().setBiddingEnabled(isBid);
                    ksLoaders.put(ks, loader);
                }
                loader.setMinEcpm(mediaId).setBidFloor(sort).loadBannerAd(activity, advertId, requestId, ks, adWidth, adHeight, proxyCallback, listener);
            }
        });
    }

    /**
     * Same pattern as loadGm; qm loaders are kept in qmLoaders.
     */
    public final void loadQm(final String gdt, final int sort, final boolean isBid, final EventListener listener) {
        countRequest(isBid);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdLoader2 loader = qmLoaders.get(gdt);
                if (loader == null) {
                    loader = new AdLoader2().setBidding(isBid);
                    qmLoaders.put(gdt, loader);
                }
                loader.setBiddingDiscount(mediaId).setPrice(sort).loadBanner(activity, advertId, requestId, gdt, adWidth, adHeight, proxyCallback, listener);
            }
        });
    }

    /**
     * Same pattern as loadGm; tk loaders are kept in tkLoaders.
     */
    public final void loadTk(final String tk, final int sort, final boolean isBid, final EventListener listener) {
        countRequest(isBid);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MediationAdLoader loader = tkLoaders.get(tk);
                if (loader == null) {
                    loader = new MediationAdLoader().setBiddingEnabled(isBid);
                    tkLoaders.put(tk, loader);
                }
                loader.setDiscountRate(mediaId).setPrice(sort).loadBanner(activity, advertId, requestId, tk, adWidth, adHeight, proxyCallback, listener);
            }
        });
    }

    /**
     * Same pattern as loadGm, with the item's "token" passed to setInitMode before the price.
     */
    public final void loadBd(final String bd, final int sort, final String time, final boolean isBid, final EventListener listener) {
        countRequest(isBid);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BaiduAdManager loader = bdLoaders.get(bd);
                if (loader == null) {
                    loader = new BaiduAdManager().setBiddingEnabled(isBid);
                    bdLoaders.put(bd, loader);
                }
                loader.setLossRate(mediaId).setInitMode(time).setEcpmFloor(sort).loadBanner(activity, advertId, requestId, bd, adWidth, adHeight, proxyCallback, listener);
            }
        });
    }

    /**
     * Same pattern as loadGm; jy loaders are kept in jyLoaders for the win and loss notices in
     * notifyResult.
     */
    public final void loadJy(final String jy, final int sort, final boolean isBid, final EventListener listener) {
        countRequest(isBid);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JyAdManager loader = jyLoaders.get(jy);
                if (loader == null) {
                    loader = new JyAdManager().setBidding(isBid);
                    jyLoaders.put(jy, loader);
                }
                loader.setDiscountRate(mediaId).setFloorPrice(sort).loadBanner(activity, advertId, requestId, jy, adWidth, adHeight, proxyCallback, listener);
            }
        });
    }

    /**
     * Same pattern as loadGm, passing mediaId through setWidth; no banner size is passed.
     */
    public final void loadZy(final String zy, final int sort, final boolean isBid, final EventListener listener) {
        countRequest(isBid);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdLoader loader = zyLoaders.get(zy);
                if (loader == null) {
                    loader = new AdLoader().setBidding(isBid);
                    zyLoaders.put(zy, loader);
                }
                loader.setWidth(mediaId).setPrice(sort).loadBanner(activity, advertId, requestId, zy, proxyCallback, listener);
            }
        });
    }

    /**
     * Same pattern as loadGm; fw loaders are kept in fwLoaders for the win and loss notices.
     */
    public final void loadFw(final String fw, final int sort, final boolean isBid, final EventListener listener) {
        countRequest(isBid);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdManager loader = fwLoaders.get(fw);
                if (loader == null) {
                    loader = new AdManager().withBiddingEnabled(isBid);
                    fwLoaders.put(fw, loader);
                }
                loader.withDiscountRate(mediaId).withFloorPrice(sort).loadBanner(activity, advertId, requestId, fw, proxyCallback, listener);
            }
        });
    }

    /**
     * Marks the load finished, cancels the timeout and the init polling, and sets platform to
     * "destroy" so listeners and show ignore later events.
     */
    public void destroy() {
        destroyed = true;
        AdConfig.mainHandler.removeCallbacks(loadTimeoutTask);
        if (handler != null) {
            handler.removeCallbacks(waitInitTask);
        }
        platform = "destroy";
        currentKey = "";
        activity = null;
        // The gm and gdt loaders are released and those two maps cleared; the other maps keep
        // their entries.
        for (Map.Entry<String, CsjAdLoader> entry : gmLoaders.entrySet()) {
            CsjAdLoader loader = entry.getValue();
            loader.releaseBanner();
        }
        gmLoaders.clear();
        for (Map.Entry<String, GdtAdLoader> entry : gdtLoaders.entrySet()) {
            GdtAdLoader loader = entry.getValue();
            loader.destroyBanner();
        }
        gdtLoaders.clear();
    }
}
