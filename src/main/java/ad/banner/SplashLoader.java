/*
 * Runs one splash-ad load across many ad networks and shows the winning ad. It reads a placement
 * config (from the cache if one is stored, otherwise from the network), sends every enabled bid
 * entry at once, sends flow entries in batches no larger than maxRetry, and keeps the
 * highest-scoring success as the winner. Config parsing and request dispatch run on a worker
 * Handler; loader creation, the timeout and every call to the caller run on AdConfig.mainHandler.
 * Two EventListeners feed results into shared counters and winner fields, and clickCallback
 * decides when both lists are settled. The caller runs loadSplash, waits for its onLoaded, then
 * calls show; destroy ends the instance.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.callback.AdStatusListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.ApiEndpoints;
import ad.core.EventListener;
import ad.core.PrefsStore;
import ad.core.ResponseCallback;
import ad.core.RewardApi;
import ad.mediation.AdLoader;
import ad.mediation.AdManager;
import ad.mediation.BaiduAdManager;
import ad.mediation.BeiziAdLoader;
import ad.mediation.CsjAdLoader;
import ad.mediation.GdtAdLoader;
import ad.mediation.HuaweiSplashLoader;
import ad.mediation.HxAdManager;
import ad.mediation.JdAdManager;
import ad.mediation.JuTuiAdLoader;
import ad.mediation.JyAdManager;
import ad.mediation.KsAdLoader;
import ad.mediation.MediationAdLoader;
import ad.mediation.AdLoader2;
import ad.mediation.SigmobAdManager;
import ad.mediation.SupAdManager;
import ad.mediation.WindMillSplashLoader;
import ad.mediation.WmAdLoader;

public class SplashLoader {

    /**
     * Set by loadSplash and nulled by destroy; processAds and processBids report CJ-10006 when
     * they find it null.
     */
    public Context context;
    /**
     * Used as the factor (10000 - mediaId) / 10000. With 500, processAds turns a sort price of
     * 1000 into 950, and reportResult divides 950 back up to 1000.
     */
    public int mediaId; // 扣点比例（万分比），0 表示不扣点
    /**
     * Placement key from loadSplash. It forms the cache key "ad" + advertId and is passed to every
     * loader.
     */
    public String advertId;
    public String posId; // 当前最高价广告源的 id
    /**
     * Filled in onLoaded from the winner's loader for fw, qm, wm and zy only. reset does not clear
     * it.
     */
    public String materialKey = "";
    public String platform; // 当前最高价广告源的平台
    /**
     * Platform that held the lead before the current winner. Both listeners set it when a higher
     * score arrives.
     */
    public String lastPlatform;
    public String winToken; // 上一个最高价广告源的 id
    /**
     * Starts at -1 after reset. A score that loses the lead but beats this value also raises it.
     * Scores 800, 1200 and 900 end with winnerPrice 1200 and secondPrice 900.
     */
    public int secondPrice; // 上一个最高价，竞胜时上报给胜出方
    public boolean bidding; // 当前最高价是否来自竞价
    public boolean ready; // 上一个最高价是否来自竞价
    /**
     * Comes from the config key "lns", and reset does not touch it. Only the combination 0 here
     * plus AdConfig.hasSim == 0 skips gdt entries in both lists.
     */
    public int simState = 1;
    /**
     * Last error for this load, read by waitTask, loadedTask and timeoutTask when they forward a
     * failure. Codes carry a "CJ-" prefix.
     */
    public String errorCode;
    public String errorMsg;
    /**
     * title, imageUrl and description are copied from the winner in onLoaded for fw, jd, qm and
     * wm.
     */
    public String title;
    public String imageUrl;
    public String description;

    /**
     * Caller's listener. Every call reaches it through clickCallback, posted to the main handler.
     */
    public AdStatusListener callback;
    /**
     * Created by loadFallback and shown when the winning platform is "sup".
     */
    public SupAdManager fallback;

    /**
     * Replaced by the config's "load" value when that is 100 or more. The timer is armed in
     * loadSplash only after any cached config is parsed, so a config fetched from the network
     * affects the timer of the next load.
     */
    public int loadTimeout = 5000; // 加载超时时限（毫秒）
    /**
     * Once set, both listeners drop later results, and onLoaded skips its counter and cursor
     * checks.
     */
    public boolean timeout = false; // 是否已超时
    public int pendingCount; // 已发起、未返回结果的流转请求数
    /**
     * Set by onLoaded when it forwards a result and by onError. After that, onLoaded, onError and
     * timeoutTask do nothing.
     */
    public boolean finished; // 已回调加载结果，之后的加载结果都不再处理
    /**
     * Set by loadedTask. That task is posted when the bid list ends without a winner and on config
     * or network errors.
     */
    public boolean loaded;
    /**
     * Set by waitTask. That task is posted when the flow list ends without a winner and on config
     * or network errors. The error reaches the caller only after both flags are set.
     */
    public boolean hasWaited;
    public int retryTimes = 5; // 传递给倒计时控件的秒数
    public int loadIndex; // 下一个要加载的流转广告源索引
    /**
     * Filled from the config key "con". Values below 1 become 6.
     */
    public int maxRetry = 6; // 流转请求的并发上限
    /**
     * Rebuilt in every reset on AdConfig.handlerThread's looper. Anything that posts to it must
     * run after reset.
     */
    public Handler handler; // 在工作线程中分发广告请求
    /**
     * Flow list from the config key "data" and bid list from the key "bid". Each entry supplies
     * plat, id, sort and, for some platforms, token.
     */
    public JSONArray dataArray;
    public JSONArray bidArray;
    /**
     * Starts as dataArray's length, or 0 when that array is absent. processAds and the flow
     * success listener lower it to loadIndex - 1, so loadIndex >= dataCount then reads as the flow
     * list being finished.
     */
    public int dataCount;
    public int bidCount;
    public int outstanding; // 已发起、未返回结果的竞价请求数
    /**
     * Passed to each loader and to flushAdStats. It is the cached config's rId, or a freshly
     * generated id when the network config is used.
     */
    public String requestId;
    /**
     * width and height come from loadSplash and go to the loaders whose load call takes a size.
     */
    public int width;
    public int height;

    /**
     * Keeps loadFallback to at most one call per load. reset clears it.
     */
    public boolean fallbackStarted;
    /**
     * Guards reportResult, which onLoaded, onError and show all call. reset clears it.
     */
    public boolean reported;
    /**
     * Filled from the config key "fp". A value of 1 or more starts the fallback once the flow list
     * runs dry. A value below 1 lets processAds report the flow failure instead.
     */
    public int floorPrice;
    /**
     * Start time of the load; reportResult sends the elapsed time to flushAdStats.
     */
    public long loadStartTime;
    /**
     * resultCount, shownCount and timeoutSeconds are copied from AdConfig when onLoaded is
     * forwarded.
     */
    public int resultCount;
    public int shownCount;
    public int timeoutSeconds;

    /**
     * Loader maps keyed by ad unit id. Flow and bid entries share them, so a second request for
     * the same id on the same platform replaces the stored loader. The winner is found by posId in
     * the map for its platform.
     */
    public Map<String, CsjAdLoader> csjLoaders = new HashMap<>();
    public Map<String, GdtAdLoader> gdtLoaders = new HashMap<>();
    public Map<String, KsAdLoader> ksLoaders = new HashMap<>();
    public Map<String, SigmobAdManager> sigmobLoaders = new HashMap<>();
    public Map<String, BaiduAdManager> baiduLoaders = new HashMap<>();
    public Map<String, AdLoader2> qmLoaders = new HashMap<>();
    public Map<String, BeiziAdLoader> beiziLoaders = new HashMap<>();
    public Map<String, MediationAdLoader> mediationLoaders = new HashMap<>();
    public Map<String, AdLoader> zyLoaders = new HashMap<>();
    public Map<String, JyAdManager> jyLoaders = new HashMap<>();
    public Map<String, HuaweiSplashLoader> huaweiLoaders = new HashMap<>();
    public Map<String, WmAdLoader> wmLoaders = new HashMap<>();
    public Map<String, HxAdManager> hxLoaders = new HashMap<>();
    public Map<String, AdManager> adManagers = new HashMap<>();
    public Map<String, JdAdManager> jdLoaders = new HashMap<>();
    public Map<String, JuTuiAdLoader> jutuiLoaders = new HashMap<>();
    public Map<String, WindMillSplashLoader> windmillLoaders = new HashMap<>();

    /**
     * processBids moves it to bidCount in a single pass. Later calls skip the loop and only run
     * the failure check.
     */
    public int adIndex; // 下一个要加载的竞价广告源索引
    public int winnerPrice = -1; // 当前最高价，-1 表示还没有广告加载成功
    /**
     * Set to the winning platform name when onLoaded is forwarded.
     */
    public String winnerToken = "";

    /**
     * Flow-side failure marker. It forwards the stored error only if loadedTask has already run
     * and nothing has been forwarded yet. Either task can run first.
     */
    public Runnable waitTask = new Runnable() {
        @Override
        public void run() {
            hasWaited = true;
            if (!loaded || !hasWaited || finished) {
                return;
            }
            clickCallback.onError(errorCode, errorMsg);
        }
    };

    /**
     * Bid-side counterpart of waitTask. It forwards the stored error only if waitTask has already
     * run and there is still no winner. clickCallback.onError drops the call if a result was
     * already forwarded. On a config error both tasks are posted, and the second one to run
     * reports.
     */
    public Runnable loadedTask = new Runnable() {
        @Override
        public void run() {
            loaded = true;
            if (!loaded || !hasWaited || winnerPrice >= 0) {
                return;
            }
            clickCallback.onError(errorCode, errorMsg);
        }
    };

    /**
     * Posted loadTimeout ms after loadSplash starts. With a winner in hand it calls onLoaded,
     * which forwards even while requests are still pending. Without one it reports CJ-10008.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            // Must be set before onLoaded is called, because onLoaded's timeout bypass depends on
            // it.
            timeout = true;
            if (winnerPrice >= 0) {
                clickCallback.onLoaded();
                return;
            }
            errorCode = "CJ-10008";
            errorMsg = "加载超时";
            clickCallback.onError(errorCode, errorMsg);
        }
    };

    /**
     * First flow batch: up to maxRetry requests starting at loadIndex. Later refills come from
     * dataListener with a batch size of 1.
     */
    public Runnable fillTask = new Runnable() {
        @Override
        public void run() {
            processAds(dataArray, loadIndex, maxRetry);
        }
    };

    /**
     * Re-runs processBids from adIndex. After the first pass the loop is empty and only the
     * failure check at the end runs.
     */
    public Runnable bidFillTask = new Runnable() {
        @Override
        public void run() {
            processBids(bidArray, adIndex);
        }
    };

    // 等待渠道 SDK 初始化完成后再分发请求
    public Runnable initWaitTask = new Runnable() {
        @Override
        public void run() {
            // Polls every 200 ms until initPhase reaches 2, then dispatches both lists. Polling
            // stops once finished is set, for example after the timeout reports an error.
            if (AdConfig.initPhase == 2) {
                // Here bids are queued before the flow list, the reverse of parseResponse. Both
                // run one after the other on the worker looper.
                handler.post(bidFillTask);
                handler.post(fillTask);
                return;
            }
            if (finished) {
                return;
            }
            AdLog.logVerbose("splash", "waitInit");
            handler.postDelayed(initWaitTask, 200L);
        }
    };

    // 流转请求的结果回调
    public final EventListener dataListener = new EventListener() {
        // A flow request ended without a score. The pending count is lowered and, if the flow list
        // is exhausted and a winner exists, the load completes. Otherwise one more flow entry is
        // tried.
        @Override
        public void onMessage(String platform, String id) {
            // This check comes before the decrement, so after destroy pendingCount keeps its
            // value. bidListener decrements first.
            if (SplashLoader.this.platform.equals("destroy")) {
                return;
            }
            decrementPending();
            if (timeout) {
                return;
            }
            // Example: the last pending request fails with loadIndex == dataCount == 4 and
            // winnerPrice 900. onLoaded is called instead of trying another entry.
            if (pendingCount <= 0 && loadIndex >= dataCount && winnerPrice >= 0) {
                clickCallback.onLoaded();
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The batch size of 1 refills only the freed slot. When no entries remain, the
                    // loop in processAds doesn't run and it goes straight to its fallback and
                    // failure checks.
                    processAds(dataArray, loadIndex, 1);
                }
            });
        }

        @Override
        public void onMessageWithCode(String platform, String id, int score) {
            AdLog.logVerbose("splash-loadSuccess", platform + "-" + id);
            // Like onMessage, this checks for destroy before decrementing.
            if (SplashLoader.this.platform.equals("destroy")) {
                return;
            }
            decrementPending();
            if (timeout) {
                return;
            }
            if (score > winnerPrice) {
                lastPlatform = SplashLoader.this.platform;
                secondPrice = winnerPrice;
                // This listener serves the flow list only, so the new leader is marked as not
                // coming from bidding. bidListener sets true.
                ready = bidding;
                bidding = false;
                winToken = posId;
                winnerPrice = score;
                SplashLoader.this.platform = platform;
                posId = id;
            } else if (score > secondPrice) {
                secondPrice = score;
            }
            if (pendingCount <= 0) {
                // With no flow request pending, dataCount is cut to loadIndex - 1 so onLoaded sees
                // the flow list as done. For example, loadIndex 3 gives dataCount 2 and leaves
                // untried entries unused.
                dataCount = loadIndex - 1;
                clickCallback.onLoaded();
            }
        }
    };

    // 竞价请求的结果回调
    public final EventListener bidListener = new EventListener() {
        // A bid request ended without a score. If all bids are back and a winner exists, the load
        // completes. Otherwise bidFillTask re-runs processBids, which reports the bid side as
        // failed once nothing is outstanding and there is no winner.
        @Override
        public void onMessage(String platform, String id) {
            decrementOutstanding();
            if (SplashLoader.this.platform.equals("destroy") || timeout) {
                return;
            }
            if (outstanding <= 0 && winnerPrice >= 0) {
                clickCallback.onLoaded();
                return;
            }
            handler.post(bidFillTask);
        }

        // A bid request succeeded with a score. It updates the leader the same way as the flow
        // listener but marks the leader as coming from bidding. Once no bid is outstanding,
        // onLoaded decides whether the whole load is finished.
        @Override
        public void onMessageWithCode(String platform, String id, int score) {
            AdLog.logVerbose("splash-loadSuccess", platform + "-" + id);
            decrementOutstanding();
            if (SplashLoader.this.platform.equals("destroy") || timeout) {
                return;
            }
            if (score > winnerPrice) {
                lastPlatform = SplashLoader.this.platform;
                secondPrice = winnerPrice;
                ready = bidding;
                bidding = true;
                winToken = posId;
                winnerPrice = score;
                SplashLoader.this.platform = platform;
                posId = id;
            } else if (score > secondPrice) {
                secondPrice = score;
            }
            if (outstanding <= 0) {
                clickCallback.onLoaded();
                return;
            }
            // Bids are still outstanding. processBids returns at once on its outstanding check, so
            // this post starts no new request.
            handler.post(bidFillTask);
        }
    };

    /**
     * Plain counters with no locking. Each dispatch raises one and each listener result lowers
     * one.
     */
    public final void incrementPending() {
        pendingCount++;
    }

    public final void decrementPending() {
        pendingCount--;
    }

    public final void incrementOutstanding() {
        outstanding++;
    }

    public final void decrementOutstanding() {
        outstanding--;
    }

    /**
     * Counts a request right away, before its loader is posted to the main thread, so processAds
     * sees the new pendingCount when it compares against maxRetry.
     */
    public final void trackRequest(boolean isBid) {
        if (isBid) {
            incrementOutstanding();
            return;
        }
        incrementPending();
    }

    /**
     * Sends every remaining bid entry from cursor in one pass, with no concurrency limit. If none
     * can run and there is no winner, it marks the bid side as failed.
     */
    public final void processBids(JSONArray bidData, int cursor) {
        if (context == null) {
            errorCode = "CJ-10006";
            errorMsg = "Context为null";
            AdConfig.mainHandler.post(loadedTask);
            return;
        }
        // bidCount is read once. An entry that isn't a JSON object would make optJSONObject return
        // null here.
        int j = bidCount;
        for (int i = cursor; i < j; i++) {
            JSONObject bid = bidData.optJSONObject(i);
            // adIndex moves past each entry before dispatch, so skipped entries also count as
            // used.
            adIndex = i + 1;
            String platName = bid.optString("plat");
            int bidPrice = bid.optInt("sort");
            String unitId = bid.optString("id");
            // Drops everything from the first dash on, so "csj-2" becomes "csj". A dash at index 0
            // leaves the name unchanged.
            if (platName != null && platName.indexOf("-") > 0) {
                platName = platName.substring(0, platName.indexOf("-"));
            }
            // optString gives "" for a missing plat, which lands in default. This switch has no
            // "hw" case, so hw bid entries also go to default.
            switch (platName) {
                case "as":
                    // Each case needs a non-empty unit id and that platform's enabled flag. The
                    // emptiness check uses the untrimmed id, and the loader receives the trimmed
                    // one.
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isAsEnabled) {
                        loadBeizi(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "bd":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isBdEnabled) {
                        // The entry's token goes to the Baidu loader's setInitMode.
                        loadBaidu(unitId.trim(), bidPrice, bid.optString("token"), true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "fw":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isFwEnabled) {
                        loadFw(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "gm":
                case "csj":
                    // gm and csj share the CSJ loader, and either of two flags enables it.
                    if (!TextUtils.isEmpty(unitId) && (AdConfig.isGmEnabled || AdConfig.isGroMoreEnabled)) {
                        loadCsj(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "hx":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isHxEnabled) {
                        loadHx(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "jd":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isJdEnabled) {
                        loadJd(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "jt":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isJtEnabled) {
                        loadJuTui(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "jy":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isJyEnabled) {
                        loadJy(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isKsEnabled) {
                        // The token goes to the KS loader's setAppId.
                        loadKs(unitId.trim(), bid.optString("token"), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "qm":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isQmEnabled) {
                        loadQm(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "tb":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isTbEnabled) {
                        loadWindMill(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "tk":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isTkEnabled) {
                        loadMediation(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "wm":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isWmEnabled) {
                        loadWm(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "zy":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isZyEnabled) {
                        loadZy(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "gdt":
                    // gdt is skipped when simState (from "lns") is 0 and AdConfig.hasSim is 0.
                    // Either one being non-zero lets it through to the usual check.
                    if (simState == 0 && AdConfig.hasSim == 0) {
                        AdLog.logVerbose("splash----" + platName, "无手机卡，跳过");
                        break;
                    }
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isGdtEnabled) {
                        // The token decides between the plain and the native splash inside
                        // loadGdt.
                        loadGdt(unitId.trim(), bid.optString("token"), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                case "sig":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.isSigEnabled) {
                        loadSig(unitId.trim(), bidPrice, true, bidListener);
                        break;
                    }
                    AdLog.logVerbose("splash----" + platName, "未初始化，跳过");
                    break;
                default:
                    AdLog.logVerbose("splash----" + platName, "不在正规渠道内，请联系广告商且提供log日志");
            }
        }
        // Bid requests are still out; their listener will come back here through bidFillTask.
        if (outstanding > 0) {
            return;
        }
        // A winner from either list is enough to keep the bid side from reporting failure.
        if (winnerPrice >= 0) {
            return;
        }
        // With an empty or fully skipped bid list and no winner, this is reached on the very first
        // pass.
        errorCode = "CJ-10004";
        errorMsg = "广告填充失败，请稍后尝试~";
        AdConfig.mainHandler.post(loadedTask);
    }

    /**
     * 从 cursor 开始按顺序发起最多 floor 个流转请求，跳过的广告源不占名额。
     */
    public final synchronized void processAds(JSONArray flowData, int cursor, int floor) {
        // This method is synchronized on the instance. A null context reports CJ-10006 through
        // waitTask, the flow-side marker.
        if (context == null) {
            errorCode = "CJ-10006";
            errorMsg = "Context为null";
            AdConfig.mainHandler.post(waitTask);
            return;
        }
        int i = cursor;
        // Visits indexes from cursor while they are below cursor + floor and below dataCount. For
        // example, cursor 2, floor 3 and dataCount 4 visit only 2 and 3. Each skip below raises
        // floor, so a disabled entry takes no slot.
        while (i < cursor + floor && dataCount - 1 >= i) {
            JSONObject adData = flowData.optJSONObject(i);
            // loadIndex moves to the next entry before this one is sent. Stopping at any point
            // leaves it pointing past the last entry examined.
            int next = loadIndex = i + 1;
            int sortOrder = adData.optInt("sort");
            String adKey = adData.optString("id");
            String chName = adData.optString("plat");
            if (chName != null && chName.indexOf("-") > 0) {
                chName = chName.substring(0, chName.indexOf("-"));
            }

            // 扣点后的价格低于当前最高价时不再继续加载
            int mid = mediaId;
            // Example: sort 1000 with mediaId 500 gives (int)(1000 * 9500 / 10000.0) = 950. With
            // mediaId 0 the sort price is used as is.
            int netPrice = mid != 0 ? (int) (sortOrder * (10000.0 - mid) / 10000.0) : sortOrder;
            // winnerPrice is -1 until a success arrives, so any non-negative price passes until
            // then.
            if (netPrice < winnerPrice) {
                AdLog.logVerbose("splash", "已有更高价格：" + chName + "-" + adKey);
                // Sets dataCount to i, ending the flow list at this unsent entry, since loadIndex
                // is already i + 1.
                dataCount = loadIndex - 1;
                // onLoaded is posted from here only when the stop falls on the first entry this
                // call examined.
                if (i == cursor) {
                    AdConfig.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            clickCallback.onLoaded();
                        }
                    });
                }
                return;
            }
            // The token is used only by the bd, ks and gdt branches.
            String token = adData.optString("token");
            switch (chName) {
                case "as":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isAsEnabled) {
                        loadBeizi(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    // A skipped entry widens this call's window by one. With cursor 0 and floor 2,
                    // a disabled entry 0 lets entries 1 and 2 both be tried.
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "bd":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isBdEnabled) {
                        loadBaidu(adKey.trim(), sortOrder, token, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "fw":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isFwEnabled) {
                        loadFw(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "gm":
                case "csj":
                    if (!TextUtils.isEmpty(adKey) && (AdConfig.isGmEnabled || AdConfig.isGroMoreEnabled)) {
                        loadCsj(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "hw":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isHwEnabled) {
                        loadHuawei(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "hx":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isHxEnabled) {
                        loadHx(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "jd":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isJdEnabled) {
                        loadJd(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "jt":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isJtEnabled) {
                        loadJuTui(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "jy":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isJyEnabled) {
                        loadJy(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isKsEnabled) {
                        loadKs(adKey.trim(), token, sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "qm":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isQmEnabled) {
                        loadQm(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "tb":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isTbEnabled) {
                        loadWindMill(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "tk":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isTkEnabled) {
                        loadMediation(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "wm":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isWmEnabled) {
                        loadWm(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "zy":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isZyEnabled) {
                        loadZy(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "gdt":
                    // Same SIM rule as in processBids. A skip here also widens the window.
                    if (simState == 0 && AdConfig.hasSim == 0) {
                        floor++;
                        AdLog.logVerbose("splash----" + chName, "无手机卡，跳过");
                        break;
                    }
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isGdtEnabled) {
                        loadGdt(adKey.trim(), token, sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                case "sig":
                    if (!TextUtils.isEmpty(adKey) && AdConfig.isSigEnabled) {
                        loadSig(adKey.trim(), sortOrder, false, dataListener);
                        break;
                    }
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未初始化，跳过");
                    break;
                default:
                    floor++;
                    AdLog.logVerbose("splash----" + chName, "未匹配的广告源类型");
            }
            // 达到并发上限后等待结果返回再继续
            if (pendingCount >= maxRetry) {
                return;
            }
            // Advances only after the limit check, so a return above leaves loadIndex ready for
            // the next refill.
            i = next;
        }
        // Requests are still pending; dataListener will call back into this method.
        if (pendingCount > 0) {
            return;
        }
        int fp = floorPrice;
        // 流转全部失败后尝试兜底广告源
        if (fp >= 1 && !fallbackStarted) {
            // Set before loading so no later pass can start a second fallback. loadFallback counts
            // as a flow request, so its result returns through dataListener.
            fallbackStarted = true;
            loadFallback(fp, dataListener);
            return;
        }
        // The flow side fails only when there is no winner, no fallback floor, and every entry has
        // been examined. An empty data list gets here at once.
        if (winnerPrice < 0 && fp < 1 && loadIndex >= dataCount) {
            errorCode = "CJ-10004";
            errorMsg = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(waitTask);
        }
    }

    /**
     * True between a successful load and show. show resets platform to "", reset sets "", and
     * destroy sets "destroy".
     */
    public boolean isAvailable() {
        String platform = this.platform;
        return platform != null && !platform.equals("") && !this.platform.equals("destroy");
    }

    // 汇总各渠道的结果后再转发给外部回调
    public AdStatusListener clickCallback = new AdStatusListener() {
        // onLoaded forwards only when every bid and flow request has returned and both cursors sit
        // at their list ends, or when timeout is set. It forwards at most once per load.
        // Listeners, processAds and timeoutTask call it freely, and calls that come too early do
        // nothing.
        @Override
        public void onLoaded() {
            if (((outstanding <= 0 && pendingCount <= 0) || timeout)
                    && ((loadIndex >= dataCount && adIndex >= bidCount) || timeout)
                    && !finished) {
                // Everything has settled with no success, so CJ-10004 goes out through onError,
                // which sets finished.
                if (winnerPrice < 0) {
                    errorCode = "CJ-10004";
                    errorMsg = "广告填充失败，请稍后尝试~";
                    clickCallback.onError(errorCode, errorMsg);
                    return;
                }
                // Set before posting, so later onLoaded or onError calls return without reporting
                // again.
                finished = true;
                // Copies creative details from the winner's loader for fw, jd, qm, wm and zy.
                // Other platforms leave these fields unchanged.
                switch (platform) {
                    case "fw":
                        materialKey = adManagers.get(posId).getMaterialId();
                        title = adManagers.get(posId).getTitle();
                        imageUrl = adManagers.get(posId).getImageUrl();
                        description = adManagers.get(posId).getDescription();
                        break;
                    case "jd":
                        title = jdLoaders.get(posId).getTitle();
                        imageUrl = jdLoaders.get(posId).getImageUrl();
                        description = jdLoaders.get(posId).getDescription();
                        break;
                    case "qm":
                        materialKey = qmLoaders.get(posId).getIdeaId();
                        title = qmLoaders.get(posId).getTitle();
                        imageUrl = qmLoaders.get(posId).getImageUrl();
                        description = qmLoaders.get(posId).getDesc();
                        break;
                    case "wm":
                        materialKey = wmLoaders.get(posId).getCreativeId();
                        title = wmLoaders.get(posId).getAdTitle();
                        imageUrl = wmLoaders.get(posId).getMaterialUrls();
                        description = wmLoaders.get(posId).getAdDescription();
                        break;
                    case "zy":
                        materialKey = zyLoaders.get(posId).getTag();
                        break;
                    default:
                        break;
                }
                // On the main thread, reportResult sends win and loss notices before the caller's
                // onLoaded.
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportResult();
                        resultCount = AdConfig.retryCount;
                        shownCount = AdConfig.pollInterval;
                        timeoutSeconds = AdConfig.timeoutSeconds;
                        // platform is read when the task runs, not when onLoaded was called.
                        winnerToken = platform;
                        if (callback != null) {
                            callback.onLoaded();
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final String code, final String msg) {
            if (finished) {
                return;
            }
            finished = true;
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportResult();
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            });
        }

        @Override
        public void onShow() {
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
     * Turns a config JSON into list state and starts dispatch on the worker handler. Any failure
     * posts both waitTask and loadedTask, so the stored error is forwarded once both have run.
     */
    public final void parseResponse(String res, String id) {
        // Without AdConfig's init, this reports CJ-10005 and starts no request.
        if (!AdConfig.isInitCalled) {
            errorCode = "CJ-10005";
            errorMsg = "请检查初始化是否成功";
            AdConfig.mainHandler.post(waitTask);
            AdConfig.mainHandler.post(loadedTask);
            return;
        }
        try {
            JSONObject resp = new JSONObject(res);
            int code = resp.optInt("code");
            String msg = resp.optString("message");
            // Only code 1 counts as success. Any other code becomes the error.
            if (code == 1) {
                dataArray = resp.optJSONArray("data");
                bidArray = resp.optJSONArray("bid");
                // loadSplash passes "" for a cached config, so the rId saved in that response is
                // used. A network response brings a generated id.
                if (id.equals("")) {
                    requestId = resp.optString("rId");
                } else {
                    requestId = id;
                }
                maxRetry = resp.optInt("con");
                if (maxRetry < 1) {
                    maxRetry = 6;
                }
                floorPrice = resp.optInt("fp");
                // "lns" feeds the gdt SIM rule and "mId" the price factor. Both replace the
                // earlier values even when the key is absent, since optInt then gives 0.
                simState = resp.optInt("lns");
                mediaId = resp.optInt("mId");
                loadTimeout = resp.optInt("load");
                if (loadTimeout < 100) {
                    loadTimeout = 5000;
                }
                // Missing arrays count as empty lists. An empty data list makes the first
                // processAds pass go straight to its end checks.
                dataCount = dataArray == null ? 0 : dataArray.length();
                bidCount = bidArray == null ? 0 : bidArray.length();
                AdLog.logInfo("splash-http", requestId + "-" + maxRetry);
                // When AdConfig.initPhase is 1, dispatch waits in initWaitTask; any other value
                // dispatches at once.
                if (AdConfig.initPhase == 1) {
                    AdLog.logVerbose("splash", "waitInit");
                    handler.postDelayed(initWaitTask, 200L);
                    return;
                }
                // The flow batch is queued before the bids. Both run one after the other on the
                // worker looper.
                handler.post(fillTask);
                handler.post(bidFillTask);
                return;
            }
            AdLog.logVerbose("http-code", code + "--" + msg);
            // The server code becomes the error code, so code 3 gives "CJ-3", with the server
            // message.
            errorCode = "CJ-" + code;
            errorMsg = msg;
            AdConfig.mainHandler.post(waitTask);
            AdConfig.mainHandler.post(loadedTask);
            return;

        } catch (Exception e) {
            // Catches any exception thrown while parsing or reading the config and reports
            // CJ-10002.
            errorCode = "CJ-10002";
            errorMsg = "数据解析失败";
            AdConfig.mainHandler.post(waitTask);
            AdConfig.mainHandler.post(loadedTask);
        }
    }

    /**
     * Every load method has the same shape. It counts the request on the calling thread, then on
     * the main thread creates a loader and stores it under the unit id. It passes mediaId and
     * price through the loader's chained setters and starts the load with clickCallback for
     * display events and the given listener for the result.
     */
    public final void loadMediation(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // put replaces any loader already stored under this key, which loses that loader's
                // entry in the map.
                mediationLoaders.put(key, new MediationAdLoader().setBiddingEnabled(isbed));
                mediationLoaders.get(key).setDiscountRate(mediaId).setPrice(price).loadSplash(context, advertId, requestId, key, clickCallback, listener);
            }
        });
    }

    public final void loadBaidu(final String key, final int price, final String t, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                baiduLoaders.put(key, new BaiduAdManager().setBiddingEnabled(isbed));
                // The config token t goes in through setInitMode before the size and callbacks.
                baiduLoaders.get(key).setLossRate(mediaId).setInitMode(t).setEcpmFloor(price).loadSplash(context, advertId, requestId, key, width, height, clickCallback, listener);
            }
        });
    }

    public final void loadZy(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                zyLoaders.put(key, new AdLoader().setBidding(isbed));
                // retryTimes goes in as the countdown value, ahead of mediaId and price.
                zyLoaders.get(key).setCountDownTime(retryTimes).setWidth(mediaId).setPrice(price).loadSplash(context, advertId, key, requestId, clickCallback, listener);
            }
        });
    }

    public final void loadJy(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                jyLoaders.put(key, new JyAdManager().setBidding(isbed));
                jyLoaders.get(key).setDiscountRate(mediaId).setFloorPrice(price).loadSplash(context, advertId, requestId, key, width, height, clickCallback, listener);
            }
        });
    }

    public final void loadKs(final String key, final String t, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ksLoaders.put(key, new KsAdLoader().setBiddingEnabled(isbed));
                ksLoaders.get(key).setMinEcpm(mediaId).setAppId(t).setBidFloor(price).loadSplashAd(context, advertId, requestId, key, clickCallback, listener);
            }
        });
    }

    public final void loadCsj(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                csjLoaders.put(key, new CsjAdLoader().setBiddingEnabled(isbed));
                csjLoaders.get(key).setBidLossRate(mediaId).setEcpm(price).loadSplash(context, advertId, requestId, key, width, height, clickCallback, listener);
            }
        });
    }

    public final void loadFw(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adManagers.put(key, new AdManager().withBiddingEnabled(isbed));
                adManagers.get(key).withDiscountRate(mediaId).withFloorPrice(price).loadSplash(context, advertId, requestId, key, width, height, clickCallback, listener);
            }
        });
    }

    /**
     * picUrl carries the config entry's token. Only a token starting with "native_" switches to
     * the native splash.
     */
    public final void loadGdt(final String key, final String picUrl, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                gdtLoaders.put(key, new GdtAdLoader().setBiddingMode(isbed));
                gdtLoaders.get(key).setDiscountRate(mediaId).setBidPrice(price);
                // A null, empty or non-prefixed token gives the standard splash load.
                if (picUrl == null || picUrl.equals("") || !picUrl.startsWith("native_")) {
                    gdtLoaders.get(key).loadSplash(context, advertId, key, requestId, clickCallback, listener);
                    return;
                }
                // "native_" 后面是按百分比随机开启的比例
                String p = picUrl.substring(7);
                int percent = 0;
                try {
                    // A value that won't parse leaves percent at 0. The roll is at least 1, so
                    // that case never sets the flag.
                    percent = Integer.parseInt(p);
                } catch (Exception e) {
                }
                // The roll is between 1 and 100. With percent 30, rolls 1 to 30 set
                // setCountdownClickable(true), 30 chances in 100.
                int bili = new Random().nextInt(100) + 1;
                AdLog.logVerbose("splash-native-gdt", "bili:" + bili);
                if (bili <= percent) {
                    AdLog.logVerbose("splash-native-gdt", "iscloseclick=true");
                    gdtLoaders.get(key).setCountdownClickable(true);
                }
                // Both outcomes of the roll use the native splash load.
                gdtLoaders.get(key).loadNativeSplash(context, advertId, key, requestId, clickCallback, listener);
            }
        });
    }

    public final void loadWindMill(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                windmillLoaders.put(key, new WindMillSplashLoader().setBidding(isbed));
                // The WindMill loader starts with loadAd, and show uses its show method.
                windmillLoaders.get(key).setPriority(mediaId).setTimeout(price).loadAd(context, advertId, key, requestId, width, height, clickCallback, listener);
            }
        });
    }

    public final void loadSig(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sigmobLoaders.put(key, new SigmobAdManager().setBiddingEnabled(isbed));
                sigmobLoaders.get(key).setFetchDelay(mediaId).setBidFloor(price).loadSplash(context, advertId, requestId, key, clickCallback, listener);
            }
        });
    }

    public final void loadWm(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                wmLoaders.put(key, new WmAdLoader().setBiddingEnabled(isbed));
                wmLoaders.get(key).setCountdownDuration(retryTimes).setDiscountRate(mediaId).setBidFloor(price).loadSplash(context, advertId, key, requestId, width, height, clickCallback, listener);
            }
        });
    }

    public final void loadHx(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                hxLoaders.put(key, new HxAdManager().withBiddingEnabled(isbed));
                hxLoaders.get(key).withDiscountRate(mediaId).withPrice(price).loadSplash(context, advertId, requestId, key, width, height, clickCallback, listener);
            }
        });
    }

    public final void loadHuawei(final String key, final int price, final boolean isbed, final EventListener listener) {
        // hw entries exist only in the flow list, because processBids has no hw case.
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                huaweiLoaders.put(key, new HuaweiSplashLoader().setBidding(isbed));
                huaweiLoaders.get(key).setMediaType(mediaId).setDisplayMode(price).loadSplashAd(context, advertId, key, requestId, clickCallback, listener);
            }
        });
    }

    public final void loadJuTui(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                jutuiLoaders.put(key, new JuTuiAdLoader().setBidding(isbed));
                jutuiLoaders.get(key).setDiscount(mediaId).setEcpm(price).loadSplash(context, advertId, key, requestId, width, height, clickCallback, listener);
            }
        });
    }

    public final void loadQm(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                qmLoaders.put(key, new AdLoader2().setBidding(isbed));
                qmLoaders.get(key).setBiddingDiscount(mediaId).setPrice(price).loadSplash(context, advertId, key, requestId, clickCallback, listener);
            }
        });
    }

    public final void loadBeizi(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                beiziLoaders.put(key, new BeiziAdLoader().setBidding(isbed));
                beiziLoaders.get(key).setRateOffset(mediaId).setEcpm(price).loadSplashAd(context, advertId, requestId, key, width, height, clickCallback, listener);
            }
        });
    }

    public final void loadJd(final String key, final int price, final boolean isbed, final EventListener listener) {
        trackRequest(isbed);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                jdLoaders.put(key, new JdAdManager().setBidding(isbed));
                jdLoaders.get(key).setDiscount(mediaId).setMinEcpm(price).loadSplashAd(context, advertId, requestId, key, width, height, clickCallback, listener);
            }
        });
    }

    /**
     * Creates a fresh SupAdManager, replacing any earlier one, and counts it as a flow request.
     * Its result comes back through the given listener, and show uses it when platform is "sup".
     */
    public final void loadFallback(final int price, final EventListener listener) {
        trackRequest(false);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fallback = new SupAdManager();
                fallback.loadSplash(context, advertId, requestId, clickCallback, listener);
            }
        });
    }

    /**
     * Sets the "destroy" marker that listeners, show and isAvailable test, and nulls context so
     * later dispatch passes report CJ-10006. It then releases and clears the loader maps it loops
     * over; the beizi, jy, jd, mediation and windmill maps are neither released nor cleared here.
     */
    public void destroy() {
        platform = "destroy";
        posId = "";
        // Results that arrive afterwards are dropped by the listeners, because of the marker set
        // above.
        context = null;
        for (Map.Entry<String, GdtAdLoader> entry : gdtLoaders.entrySet()) {
            entry.getValue().onPause();
        }
        for (Map.Entry<String, CsjAdLoader> entry : csjLoaders.entrySet()) {
            entry.getValue().releaseSplash();
        }
        for (Map.Entry<String, KsAdLoader> entry : ksLoaders.entrySet()) {
            entry.getValue().releaseSplashAd();
        }
        for (Map.Entry<String, SigmobAdManager> entry : sigmobLoaders.entrySet()) {
            entry.getValue().destroySplash();
        }
        for (Map.Entry<String, BaiduAdManager> entry : baiduLoaders.entrySet()) {
            entry.getValue().destroySplash();
        }
        for (Map.Entry<String, AdLoader2> entry : qmLoaders.entrySet()) {
            entry.getValue().destroyAd();
        }
        for (Map.Entry<String, AdLoader> entry : zyLoaders.entrySet()) {
            entry.getValue().destroySplash();
        }
        for (Map.Entry<String, HuaweiSplashLoader> entry : huaweiLoaders.entrySet()) {
            entry.getValue().release();
        }
        for (Map.Entry<String, WmAdLoader> entry : wmLoaders.entrySet()) {
            entry.getValue().destroySplash();
        }
        for (Map.Entry<String, HxAdManager> entry : hxLoaders.entrySet()) {
            entry.getValue().destroySplashAd();
        }
        for (Map.Entry<String, AdManager> entry : adManagers.entrySet()) {
            entry.getValue().destroySplashAd();
        }
        for (Map.Entry<String, JuTuiAdLoader> entry : jutuiLoaders.entrySet()) {
            entry.getValue().destroySplash();
        }
        huaweiLoaders.clear();
        gdtLoaders.clear();
        csjLoaders.clear();
        ksLoaders.clear();
        sigmobLoaders.clear();
        baiduLoaders.clear();
        qmLoaders.clear();
        zyLoaders.clear();
        wmLoaders.clear();
        hxLoaders.clear();
        adManagers.clear();
        jutuiLoaders.clear();
    }

    // 上报加载结果，并向各渠道发送竞胜/竞败通知，只执行一次
    public void reportResult() {
        // Runs at most once per load. show calls it too, and a second call returns here.
        if (reported) {
            return;
        }
        reported = true;
        int realBid = winnerPrice;
        int saveBid = secondPrice;
        int offset = mediaId;
        // Undoes the price factor. With mediaId 500, factor is 0.95, so winnerPrice 950 reports as
        // 1000. A secondPrice of -1 gives (int)(-1 / 0.95) = -1.
        if (offset != 0) {
            double factor = (10000 - offset) / 10000.0;
            realBid = (int) (realBid / factor);
            saveBid = (int) (saveBid / factor);
        }
        // Stores the grossed-up winning price under the winning platform for this placement.
        AdConfig.savePriceType(context, advertId, platform, realBid);

        long stopTime = System.currentTimeMillis() - loadStartTime;
        RewardApi.flushAdStats(context, advertId, mediaId, requestId, stopTime);
        AdLog.logVerbose("splash", "sendTask");

        // In each loader family, losers are told the grossed-up winning price, mostly together
        // with the winning platform. The winner is told the grossed-up second price. Loaders are
        // matched by unit id against posId.
        for (Map.Entry<String, GdtAdLoader> entry : gdtLoaders.entrySet()) {
            GdtAdLoader adManager = entry.getValue();
            boolean status = entry.getKey().equals(posId);
            if (!status) {
                adManager.reportLoss(realBid, bidding, platform);
            } else {
                adManager.reportWin(saveBid);
            }
        }
        for (Map.Entry<String, KsAdLoader> entry : ksLoaders.entrySet()) {
            KsAdLoader adManager = entry.getValue();
            boolean status = entry.getKey().equals(posId);
            if (!status) {
                adManager.reportExposureFailed(realBid, platform);
            } else {
                adManager.applyBidEcpm(saveBid);
            }
        }
        for (Map.Entry<String, SigmobAdManager> entry : sigmobLoaders.entrySet()) {
            SigmobAdManager adManager = entry.getValue();
            boolean status = entry.getKey().equals(posId);
            if (!status) {
                adManager.notifyLoss(realBid, platform);
            } else {
                adManager.notifyWin(saveBid);
            }
        }
        for (Map.Entry<String, BaiduAdManager> entry : baiduLoaders.entrySet()) {
            BaiduAdManager adManager = entry.getValue();
            boolean status = entry.getKey().equals(posId);
            if (!status) {
                adManager.reportBiddingFail(realBid);
            } else {
                adManager.reportBiddingSuccess(saveBid);
            }
        }
        for (Map.Entry<String, AdLoader2> entry : qmLoaders.entrySet()) {
            AdLoader2 adManager = entry.getValue();
            boolean status = entry.getKey().equals(posId);
            if (!status) {
                adManager.sendLossNotice(realBid, platform);
            } else {
                adManager.sendWinNotice(saveBid);
            }
        }
        for (Map.Entry<String, AdLoader> entry : zyLoaders.entrySet()) {
            AdLoader adManager = entry.getValue();
            boolean status = entry.getKey().equals(posId);
            if (!status) {
                adManager.notifyLoss(realBid, platform);
            } else {
                adManager.notifyWin(saveBid);
            }
        }
        // For wm only the winner gets a notice, and it carries no price.
        for (Map.Entry<String, WmAdLoader> entry : wmLoaders.entrySet()) {
            WmAdLoader adManager = entry.getValue();
            boolean status = entry.getKey().equals(posId);
            if (!status) {
                continue;
            }
            adManager.sendWinNotice();
        }
        // The hx winner gets the grossed-up winning price, not the second price.
        for (Map.Entry<String, HxAdManager> entry : hxLoaders.entrySet()) {
            HxAdManager adManager = entry.getValue();
            boolean status = entry.getKey().equals(posId);
            if (!status) {
                adManager.notifyLoss(realBid, platform);
            } else {
                adManager.notifyWin(realBid);
            }
        }
        // The fw winner gets both the winning and the second price.
        for (Map.Entry<String, AdManager> entry : adManagers.entrySet()) {
            AdManager adManager = entry.getValue();
            boolean status = entry.getKey().equals(posId);
            if (!status) {
                adManager.notifyBidLoss(realBid);
            } else {
                adManager.notifyBidWin(realBid, saveBid);
            }
        }
    }

    public void setCallback(AdStatusListener callback) {
        this.callback = callback;
    }

    /**
     * Returns the net winnerPrice, after the factor. It returns 0 when mediaId is 0, and -1 when
     * there is no winner and mediaId is non-zero.
     */
    public int getWinPrice() {
        if (mediaId == 0) {
            return 0;
        }
        return winnerPrice;
    }

    /**
     * Shows the winner in container. After destroy it does nothing, and without a loaded winner it
     * reports CJ-10007 to the caller.
     */
    public void show(Activity topActivity, ViewGroup container) {
        if ("destroy".equals(platform)) {
            return;
        }
        // The container is made visible and the result reported before the winner's show call.
        container.setVisibility(View.VISIBLE);
        reportResult();
        AdLog.logVerbose("splash-show", platform + "-" + posId);
        // platform is "" after reset and after an earlier show, so both cases fall through to
        // CJ-10007.
        if (platform != null && !platform.equals("")) {
            switch (platform) {
                case "gm":
                case "csj":
                    // Each case looks up the winner's loader by posId in the map for its platform
                    // and uses that loader's own show call.
                    csjLoaders.get(posId).showSplash(container);
                    break;
                case "fw":
                    adManagers.get(posId).showSplash(container);
                    break;
                case "qm":
                    qmLoaders.get(posId).showSplash(container);
                    break;
                case "jd":
                    jdLoaders.get(posId).addTo(container);
                    break;
                case "wm":
                    wmLoaders.get(posId).showSplash(container);
                    break;
                case "hw":
                    huaweiLoaders.get(posId).showSplash(container);
                    break;
                case "gdt":
                    // gdt and tk also receive the Activity.
                    gdtLoaders.get(posId).showSplash(topActivity, container);
                    break;
                case "as":
                    beiziLoaders.get(posId).showSplash(container);
                    break;
                case "bd":
                    baiduLoaders.get(posId).showSplash(container);
                    break;
                case "zy":
                    zyLoaders.get(posId).showSplash(container);
                    break;
                case "jy":
                    jyLoaders.get(posId).showSplash(container);
                    break;
                case "sig":
                    sigmobLoaders.get(posId).showSplash(container);
                    break;
                case "hx":
                    hxLoaders.get(posId).showSplash(container);
                    break;
                case "ks":
                    ksLoaders.get(posId).embedContentView(container);
                    break;
                case "tb":
                    windmillLoaders.get(posId).show(container);
                    break;
                case "tk":
                    mediationLoaders.get(posId).showSplash(topActivity, container);
                    break;
                case "jt":
                    jutuiLoaders.get(posId).showSplash(container);
                    break;
                case "sup":
                    fallback.showSplash(container);
                    break;
                default:
                    break;
            }
            // Releases every loser from both lists, then clears platform, so a second show reports
            // CJ-10007 and isAvailable turns false.
            destroyOtherLoaders(posId);
            platform = "";
            return;
        }
        if (callback != null) {
            callback.onError("CJ-10007", "请先确认load成功，再进行展示");
        }
    }

    /**
     * Clears the per-load counters, cursors, flags and winner fields, and builds a new worker
     * handler. It leaves the config-derived maxRetry, floorPrice, simState and loadTimeout, the
     * list arrays, error fields and loader maps as they were.
     */
    public void reset() {
        mediaId = 0;
        posId = "";
        platform = "";
        requestId = "";
        winnerToken = "";
        // -1 lets the first success's secondPrice update hold -1, the same "nothing yet" value as
        // winnerPrice.
        secondPrice = -1;
        bidCount = 0;
        dataCount = 0;
        bidding = false;
        fallbackStarted = false;
        loadIndex = 0;
        pendingCount = 0;
        outstanding = 0;
        reported = false;
        loaded = false;
        hasWaited = false;
        winnerPrice = -1;
        adIndex = 0;
        finished = false;
        timeout = false;
        // The worker must be started before its looper can back the new handler.
        AdConfig.startWorker();
        handler = new Handler(AdConfig.handlerThread.getLooper());
    }

    /**
     * Starts a load: stores inputs, resets state, parses any cached config right away, arms the
     * timeout, then fetches the config from the network.
     */
    public void loadSplash(final Context context, String key, int width, int height, AdStatusListener callback) {
        this.context = context;
        advertId = key;
        this.callback = callback;
        this.width = width;
        this.height = height;
        // reset must come before parsing, because parseResponse posts to the handler reset creates
        // and depends on the cleared counters.
        reset();
        loadStartTime = System.currentTimeMillis();
        AdLog.logInfo("开始调用Splash", key);
        AdLog.logInfo("Splash", "width:" + width + "-height:" + height);
        // 先用缓存的配置加载，网络返回后更新缓存
        final String cached = PrefsStore.getString(context, "ad" + advertId);
        // With a stored config, dispatch starts at once without waiting for the network.
        if (!cached.equals("")) {
            parseResponse(cached, "");
        }
        // Removes any timeout left from an earlier load before arming a new one. It uses
        // loadTimeout as just parsed from the cache, or its earlier value.
        AdConfig.mainHandler.removeCallbacks(timeoutTask);
        AdConfig.mainHandler.postDelayed(timeoutTask, loadTimeout);
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", AdConfig.cjAppKey);
        map.put("advertId", key);
        RewardApi.postDeviceInfo(context, ApiEndpoints.splashConfig, map, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                // Network failure matters only when no cached config was used. Otherwise that load
                // is already running.
                if (cached.equals("")) {
                    errorCode = "CJ-10001";
                    errorMsg = "网络状态较差，请稍后重试~";
                    AdConfig.mainHandler.post(waitTask);
                    AdConfig.mainHandler.post(loadedTask);
                }
            }

            @Override
            public void onResponse(String response) {
                // The network config drives this load only when nothing was cached. It is always
                // saved, so the next load starts from it.
                if (cached.equals("")) {
                    parseResponse(response, AdConfig.generateRequestId());
                }
                PrefsStore.putString(context, "ad" + advertId, response);
            }
        });
    }

    /**
     * Releases the losing loaders named in either list, keeping the one stored under keepId.
     */
    public final void destroyOtherLoaders(String keepId) {
        releaseLoaders(dataArray, keepId);
        releaseLoaders(bidArray, keepId);
    }

    // 释放除 keepId 之外的广告源
    public final void releaseLoaders(JSONArray array, String keepId) {
        // A null list is skipped. Platform names get the same first-dash trim as in processBids.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                String platName = object.optString("plat");
                String id = object.optString("id");
                if (platName != null && platName.indexOf("-") > 0) {
                    platName = platName.substring(0, platName.indexOf("-"));
                }
                // Only the id is compared, so an entry on any platform sharing keepId is also
                // kept.
                if (!id.equals(keepId)) {
                    // Only the platforms with a case here are released and removed. Others fall to
                    // default and stay in their maps.
                    switch (platName) {
                        case "as":
                            if (beiziLoaders.get(id) != null) {
                                beiziLoaders.get(id).release();
                                beiziLoaders.remove(id);
                            }
                            break;
                        case "bd":
                            if (baiduLoaders.get(id) != null) {
                                baiduLoaders.get(id).destroySplash();
                                baiduLoaders.remove(id);
                            }
                            break;
                        case "fw":
                            if (adManagers.get(id) != null) {
                                adManagers.get(id).destroySplashAd();
                                adManagers.remove(id);
                            }
                            break;
                        case "gm":
                        case "csj":
                            if (csjLoaders.get(id) != null) {
                                csjLoaders.get(id).releaseSplash();
                                csjLoaders.remove(id);
                            }
                            break;
                        case "jt":
                            if (jutuiLoaders.get(id) != null) {
                                jutuiLoaders.get(id).destroySplash();
                                jutuiLoaders.remove(id);
                            }
                            break;
                        case "ks":
                            if (ksLoaders.get(id) != null) {
                                ksLoaders.get(id).releaseSplashAd();
                                ksLoaders.remove(id);
                            }
                            break;
                        case "qm":
                            if (qmLoaders.get(id) != null) {
                                qmLoaders.get(id).destroyAd();
                                qmLoaders.remove(id);
                            }
                            break;
                        case "tk":
                            if (mediationLoaders.get(id) != null) {
                                mediationLoaders.get(id).release();
                                mediationLoaders.remove(id);
                            }
                            break;
                        case "wm":
                            if (wmLoaders.get(id) != null) {
                                wmLoaders.get(id).destroySplash();
                                wmLoaders.remove(id);
                            }
                            break;
                        case "zy":
                            if (zyLoaders.get(id) != null) {
                                zyLoaders.get(id).destroySplash();
                                zyLoaders.remove(id);
                            }
                            break;
                        case "gdt":
                            if (gdtLoaders.get(id) != null) {
                                gdtLoaders.get(id).onPause();
                                gdtLoaders.remove(id);
                            }
                            break;
                        case "sig":
                            if (sigmobLoaders.get(id) != null) {
                                sigmobLoaders.get(id).destroySplash();
                                sigmobLoaders.remove(id);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

}
