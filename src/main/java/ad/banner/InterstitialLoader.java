/*
 * Runs one interstitial ad request for a placement. load() gets a JSON config, from the PrefsStore
 * cache if present or else from the network, and parseLoadResponse stores its "data" array in
 * adList and its "bid" array in bidList. The two arrays are then walked in parallel on the worker
 * handler by parseBidList and parseAdList. Each entry is routed by its "plat" prefix to a
 * per-network load method, which creates or reuses a loader keyed by entry id and reports back
 * through bidCallback or adCallback; these keep the highest price in minPrice and the runner-up in
 * winPrice. defaultListener commits the outcome once both in-flight counters are zero and both
 * arrays are walked, or once timeoutTask has fired, and it forwards display events on the main
 * thread. reportResults sends win/loss notices once per run, show() displays the winner and frees
 * the other loaders, and destroy() releases everything.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.callback.AdStateListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.ApiEndpoints;
import ad.core.EventListener;
import ad.core.PrefsStore;
import ad.core.ResponseCallback;
import ad.core.RewardApi;
import ad.mediation.AdLoader;
import ad.mediation.AdLoader2;
import ad.mediation.CsjAdLoader;
import ad.mediation.AdManager;
import ad.mediation.BaiduAdManager;
import ad.mediation.BeiziAdLoader;
import ad.mediation.GdtAdLoader;
import ad.mediation.HxAdManager;
import ad.mediation.JuTuiAdLoader;
import ad.mediation.JyAdManager;
import ad.mediation.KsAdLoader;
import ad.mediation.MediationAdLoader;
import ad.mediation.SigmobAdManager;
import ad.mediation.SupAdManager;
import ad.mediation.WmAdLoader;

/**
 * Instances are reused across load() calls. reset() clears the per-run state but keeps the loader
 * maps, so a loader created for an id in an earlier run is reused. Settings read from the last
 * parsed response (timeout, concurrency, floor, network switch, both lists) carry over until the
 * next parse.
 */
public class InterstitialLoader {
    /**
     * Placement id passed to load(). It keys the PrefsStore cache as "ad" + adId and is passed to
     * every loader and to the stats calls in reportResults.
     */
    public String adId;
    /**
     * Network tag of the current best fill. It is "" when there is none (after reset() or show())
     * and the sentinel "destroy" after destroy(); the callbacks and show() check for that sentinel
     * and ignore late results.
     */
    public String platform;
    /**
     * errorCode and errorMessage are shared by every failure path. loadFailTask and bidFailTask
     * report whatever was written last, so a later failure can replace the code of an earlier one
     * before it is delivered.
     */
    public String errorCode;
    public String errorMessage;
    /**
     * Caller's listener. Apart from the init check in load(), it is only called from show() and
     * from runnables posted by defaultListener, which read this field when they run.
     */
    public AdStateListener listener;
    /**
     * Set to the bidderFlag of the best fill that a higher price has just displaced, so it tells
     * which array the previous best came from. reset() does not clear it.
     */
    public boolean loadSucceeded;
    /**
     * Run id passed to every loader and to flushAdStats. Network responses get a fresh id from
     * AdConfig.generateRequestId(); a cached response supplies its own "rId".
     */
    public String requestId;
    public int maxConcurrent = 6;//最大并发加载数量
    /**
     * Platform of the best fill displaced by a higher price. winnerTag holds that fill's id.
     */
    public String lastPlatform;
    public String currentId;//当前展示平台的id
    /**
     * Second-highest price seen this run, -1 after reset(). reportResults converts it back to the
     * undiscounted scale and uses it as the win-notice price. Example: fills at 900, 1200 and 1000
     * leave minPrice 1200 and winPrice 1000.
     */
    public int winPrice;
    /**
     * When 0 and AdConfig.hasSim is also 0, "gdt" entries are skipped.
     */
    public int networkSwitch = 1;
    /**
     * true when the current best arrived through adCallback (the "bid" array) and false when it
     * arrived through bidCallback. reportResults passes it on to gdt loss notices.
     */
    public boolean bidderFlag;//是否bidder赢得展示
    /**
     * Length of bidList, the "bid" array. parseAdList walks up to it, and onLoaded compares
     * adIndex against it.
     */
    public int bidCount; //竞价总数
    /**
     * Length of adList, the "data" array. It bounds parseBidList and bidIndex. It is cut to the
     * last tried index when a lower price or a fill with nothing in flight ends that walk early.
     */
    public int adCount; //实时总数
    public String winnerTag;
    /**
     * Limits the floor-price fallback through loadSupAd to one request per run.
     */
    public boolean bidRequested;
    /**
     * bidFailTask sets tkReady when the "bid" side has failed, and loadFailTask sets
     * secondPhaseDone when the "data" side has failed. Either task raises the stored error only
     * after both flags are set.
     */
    public boolean tkReady;
    /**
     * Loads started from the "data" array, plus the floor fallback, that have not yet called back.
     * countLoad(false) raises it before the load is posted, and bidCallback lowers it.
     */
    public int asyncLoadCount;
    /**
     * The same count for loads from the "bid" array. countLoad(true) raises it and adCallback
     * lowers it.
     */
    public int syncLoadCount;
    /**
     * Taken from "fp". When it is 1 or more, a single loadSupAd request is made once the "data"
     * walk ends with nothing in flight.
     */
    public int floorPrice; //底价
    /**
     * Set in load(). reportResults sends the current time minus this value as the load duration,
     * so the duration includes fetching the config.
     */
    public long startTime;
    /**
     * Set once a success or error has been committed. After that, onLoaded and onError do nothing
     * and the timeout is ignored. Only reset() clears it.
     */
    public boolean finished;
    public boolean secondPhaseDone;
    /**
     * One past the last "data" entry that parseBidList has looked at. The next batch or retry
     * starts here.
     */
    public int bidIndex;
    /**
     * Makes reportResults run once per run.
     */
    public boolean reported;
    /**
     * One past the last "bid" entry that parseAdList has looked at. loadAdsTask resumes from here.
     */
    public int adIndex;
    /**
     * Taken from "mId", in parts of 10000. A price p is compared as p*(10000-rate)/10000, and
     * reportResults divides by the same ratio. With a rate of 1500, a price of 1000 compares as
     * 850. Zero means no discount.
     */
    public int discountRate; //折扣系数
    /**
     * Holds the response's "bid" array. loadAdsTask passes it to parseAdList.
     */
    public JSONArray bidList;
    /**
     * Holds the response's "data" array. loadBidsTask passes it to parseBidList.
     */
    public JSONArray adList;
    /**
     * Context from load(), read by every loader when its posted load runs. destroy() sets it to
     * null.
     */
    public Context context;
    /**
     * Loader for the floor-price fallback. It is created on first use, shared across runs, and
     * shown when platform is "sup".
     */
    public SupAdManager iSupAd;
    /**
     * One map per network, from the trimmed entry id to its loader. A loader stays until show()
     * removes it as a non-winner or destroy() clears the map, so later runs reuse it.
     */
    public Map<String, GdtAdLoader> gdtAds = new HashMap<>();
    public Map<String, CsjAdLoader> gmAds = new HashMap<>();
    public Map<String, KsAdLoader> ksAds = new HashMap<>();
    public Map<String, BaiduAdManager> bdAds = new HashMap<>();
    public Map<String, AdLoader2> qmAds = new HashMap<>();
    public Map<String, SigmobAdManager> sigAds = new HashMap<>();
    public Map<String, MediationAdLoader> tkAds = new HashMap<>();
    public Map<String, AdLoader> zyAds = new HashMap<>();
    public Map<String, JyAdManager> jyAds = new HashMap<>();
    public Map<String, BeiziAdLoader> asAds = new HashMap<>();
    public Map<String, WmAdLoader> wmAds = new HashMap<>();
    public Map<String, HxAdManager> hxAds = new HashMap<>();
    public Map<String, AdManager> fwAds = new HashMap<>();
    public Map<String, JuTuiAdLoader> jtAds = new HashMap<>();
    /**
     * Copy of the winning platform tag, set just before the caller's onLoaded runs and cleared by
     * reset().
     */
    public String extraInfo = "";
    /**
     * Single listener handed to every network loader. It decides when the run is complete and
     * forwards events to the caller through AdConfig.mainHandler.
     */
    public AdStateListener defaultListener = new AdStateListener() {//统一定义回调
        // Reached from both callbacks, parseBidList and timeoutTask, and also given to each
        // loader. It only commits when nothing is in flight and both arrays are walked. If
        // timedOut is set, it skips those waits and commits at once with whatever best exists.
        @Override
        public void onLoaded() {
            //仍有加载中的广告且未超时，等待
            if ((syncLoadCount > 0 || asyncLoadCount > 0) && !timedOut) {
                return;
            }
            //列表尚未全部加载且未超时，等待
            if ((bidIndex < adCount || adIndex < bidCount) && !timedOut) {
                // bidIndex is checked against adCount and adIndex against bidCount, because each
                // index is advanced by the walk bounded by that count.
                return;
            }
            // Several callbacks can reach this point in one run. This guard makes the run commit
            // only once.
            if (finished) {
                return;
            }
            //成功回调
            if (minPrice >= 0) {
                // finished is set before posting, so a second onLoaded that arrives before the
                // post runs cannot post again.
                finished = true;
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // reportResults runs before the caller hears of the success, so win/loss
                        // notices use this run's winner while platform still names it.
                        reportResults();
                        extraInfo = platform;
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }
                });
            } else {
                // No fill reached this point. CJ-10004 is reported through onError, which applies
                // the same once-only guard.
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";
                defaultListener.onError(errorCode, errorMessage);
            }
        }

        // Commits a failure once. reportResults and the caller's onError both run on the main
        // thread.
        @Override
        public void onError(String code, String message) {
            if (!finished) {
                finished = true;
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportResults();
                        if (listener != null) {
                            listener.onError(code, message);
                        }
                    }
                });
            }

        }

        // Display events are forwarded without the finished guard, to whichever listener is set
        // when the post runs.
        @Override
        public void onShow() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShow();
                    }
                }
            });
        }

        @Override
        public void onClose() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
        }

        @Override
        public void onClick() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        }

    };

    /**
     * Highest price reported by any fill in this run, -1 when there is none. Every success and
     * timeout decision tests minPrice >= 0.
     */
    public int minPrice = -1;
    /**
     * Delay of timeoutTask. Each parsed response overwrites it from "load", and reset() does not
     * restore it. A run without a cache therefore uses the value from the previous response, or
     * 10000 on the first run.
     */
    public int loadTimeoutMs = 10000;
    /**
     * Set by timeoutTask. Callbacks that arrive afterwards only lower their counter and are
     * otherwise ignored.
     */
    public boolean timedOut = false;
    /**
     * Passed to a setter of the bd, gdt, ks, jy, wm and fw loaders on every load.
     */
    public boolean initFlag = false;
    /**
     * Worker handler, rebuilt by reset(). The list walks and waitInitTask run on it, while loaders
     * are created and started on AdConfig.mainHandler.
     */
    public Handler handler;
    /**
     * load() posts this on the main handler. If the run is still open, it ends it: success with
     * the best fill so far, or CJ-10008 when there is none.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                // timedOut must be set before onLoaded is called, so that onLoaded skips its waits
                // for in-flight loads and unwalked entries.
                timedOut = true;
                if (minPrice >= 0) {
                    defaultListener.onLoaded();
                } else {
                    errorCode = "CJ-10008";
                    errorMessage = "加载超时";
                    defaultListener.onError(errorCode, errorMessage);
                }
            }
        }
    };
    /**
     * Marks the "data" side as failed. It raises the stored error only if the "bid" side has
     * already failed and the run is still open.
     */
    public Runnable loadFailTask = new Runnable() {
        @Override
        public void run() {
            secondPhaseDone = true;
            if (tkReady && secondPhaseDone && !finished) {
                defaultListener.onError(errorCode, errorMessage);
            }
        }
    };
    /**
     * Marks the "bid" side as failed. It raises the stored error only if the "data" side has also
     * failed and there is still no fill. Network and parse failures post both tasks in order, so
     * this second task raises the error.
     */
    public Runnable bidFailTask = new Runnable() {
        @Override
        public void run() {
            tkReady = true;
            if (tkReady && secondPhaseDone && minPrice < 0) {
                defaultListener.onError(errorCode, errorMessage);
            }
        }
    };
    /**
     * Polls AdConfig.initPhase every 200 ms on the worker handler until it reaches 2, then starts
     * both walks.
     */
    public Runnable waitInitTask = new Runnable() {
        @Override
        public void run() {
            //初始化未完成时每200ms重试一次
            if (AdConfig.initPhase != 2) {
                // A run that has already ended, for example by timeout, stops the polling here.
                if (finished) {
                    return;
                }
                AdLog.logVerbose("interstitial", "waitInit");
                handler.postDelayed(waitInitTask, 200L);
            } else {
                // This path starts the "bid" walk first; the direct path in parseLoadResponse
                // starts the "data" walk first.
                handler.post(loadAdsTask);
                handler.post(loadBidsTask);
            }
        }
    };
    public Runnable loadBidsTask = new Runnable() {
        @Override
        public void run() {
            // Starts or continues the "data" walk from bidIndex, with a batch of maxConcurrent
            // entries.
            parseBidList(adList, bidIndex, maxConcurrent);
        }
    };
    public Runnable loadAdsTask = new Runnable() {
        @Override
        public void run() {
            // Starts or continues the "bid" walk from adIndex. parseAdList itself stops once
            // maxConcurrent loads are in flight.
            parseAdList(bidList, adIndex);
        }
    };
    /**
     * Receives the results of loads started from the "data" array and of the floor fallback. s is
     * the platform tag and pId is the entry id.
     */
    public final EventListener bidCallback = new EventListener() {
        @Override
        public void onMessageWithCode(String s, String pId, int price) {
            AdLog.logVerbose("interstitial-loadSuccess", s + "-" + pId);
            // After destroy(), results are dropped without touching the counter.
            if (platform.equals("destroy")) {
                return;
            }
            // The counter is lowered before the timeout check, so late results still keep it
            // accurate.
            decrementAsyncLoad();
            if (timedOut) {
                return;
            }
            //广告加载成功+获取最优条件+给出回调并记录最优platform\单独配置最优的bookId
            if (price > minPrice) {
                // A higher price displaces the current best, and the old best's price moves into
                // winPrice. Together with the branch below, this keeps winPrice at the runner-up.
                lastPlatform = platform;
                winPrice = minPrice;
                loadSucceeded = bidderFlag;
                // false marks this best as coming from the "data" side.
                bidderFlag = false;
                winnerTag = currentId;
                minPrice = price;
                platform = s;
                currentId = pId;
            } else if (price > winPrice) {
                winPrice = price;
            }
            // Other "data" loads are still out, so the last of them to return makes the decision.
            if (asyncLoadCount > 0) {
                return;
            }
            // With a fill in hand and nothing in flight, the remaining "data" entries are not
            // tried. adCount is cut so that bidIndex >= adCount holds in onLoaded. Example: after
            // entries 0 to 2 were tried, bidIndex is 3 and adCount becomes 2.
            adCount = bidIndex - 1;
            defaultListener.onLoaded();
        }

        // A load from the "data" array failed.
        @Override
        public void onMessage(String s, String s1) {
            if (platform.equals("destroy")) {
                return;
            }
            decrementAsyncLoad();
            if (timedOut) {
                return;
            }
            // The run finishes only when nothing is in flight, the array is walked and some fill
            // exists. Otherwise one more entry is tried in place of the failed one.
            if (asyncLoadCount <= 0 && bidIndex >= adCount && minPrice >= 0) {
                defaultListener.onLoaded();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A batch of 1 keeps the concurrency level: one load ended, so one may
                        // start. If the array is already walked, parseBidList goes straight to its
                        // floor/failure tail.
                        parseBidList(adList, bidIndex, 1);
                    }
                });
            }
        }
    };
    /**
     * Receives the results of loads started from the "bid" array.
     */
    public final EventListener adCallback = new EventListener() {
        @Override
        public void onMessageWithCode(String adPlatform, String bookId, int price) {
            AdLog.logVerbose("interstitial-loadSuccess", adPlatform + "-" + bookId);
            // Unlike bidCallback, this callback lowers its counter before the destroy check.
            decrementSyncLoad();
            if (platform.equals("destroy") || timedOut) {
                return;
            }
            //广告加载成功+获取最优条件+给出回调并记录最优platform\单独配置最优的bookId
            if (price > minPrice) {
                lastPlatform = platform;
                winPrice = minPrice;
                loadSucceeded = bidderFlag;
                // true marks this best as coming from the "bid" side.
                bidderFlag = true;
                winnerTag = currentId;
                minPrice = price;
                platform = adPlatform;
                currentId = bookId;
            } else if (price > winPrice) {
                winPrice = price;
            }
            // The last "bid" load has answered, so onLoaded decides; it still waits for the "data"
            // side unless timed out.
            if (syncLoadCount <= 0) {
                defaultListener.onLoaded();
            } else {
                // Loads remain, so the walk resumes from adIndex and starts entries until
                // maxConcurrent are in flight again. If the array is already walked, it does
                // nothing.
                handler.post(loadAdsTask);
            }
        }

        @Override
        public void onMessage(String adPlatform, String data) {
            decrementSyncLoad();
            if (platform.equals("destroy") || timedOut) {
                return;
            }
            // On failure, the run finishes only if nothing is in flight and a fill exists.
            // Otherwise the walk resumes, and parseAdList posts bidFailTask when it ends with
            // nothing in flight and no fill.
            if (syncLoadCount <= 0 && minPrice >= 0) {
                defaultListener.onLoaded();
            } else {
                handler.post(loadAdsTask);
            }
        }
    };

    /**
     * Replaces the caller's listener. Runnables already posted read the field when they run, so
     * they reach the new listener.
     */
    public void setListener(AdStateListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a run. It checks init, resets state, parses a cached config at once if one exists,
     * arms the timeout, and requests a fresh config. The fresh config is parsed only when no cache
     * was used, but it is always stored for the next call.
     */
    public void load(Context c, String advertId, AdStateListener listener) {
        // Without AdConfig.isInitCalled, the listener gets CJ-10005 directly on the calling thread
        // and nothing else is set up.
        if (!AdConfig.isInitCalled) {
            listener.onError("CJ-10005", "请检查初始化是否成功");
            return;
        }
        context = c;
        adId = advertId;
        this.listener = listener;
        // reset() must run before any parse. It clears the counters, indices and best price that
        // the parse and callbacks build on, and it creates the worker handler the parse posts to.
        reset();
        startTime = System.currentTimeMillis();
        AdLog.logInfo("开始调用Interstitial", advertId);
        //广告缓存 有缓存则直接用
        String cachedHotAds = PrefsStore.getString(c, "ad" + adId);
        // A cached config starts the walks immediately and uses its stored "rId" as the run id.
        // The network reply then only refreshes the cache.
        if (!cachedHotAds.equals("")) {
            parseLoadResponse(cachedHotAds, "");
        }
        // Drops any timeout still pending from an earlier run on this instance, so it cannot end
        // this run early.
        AdConfig.mainHandler.removeCallbacks(timeoutTask);
        // Posted after the cached parse, so a cached "load" value applies to this run.
        AdConfig.mainHandler.postDelayed(timeoutTask, loadTimeoutMs);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appKey", AdConfig.cjAppKey);
        paramsMap.put("advertId", advertId);
        RewardApi.postDeviceInfo(c, ApiEndpoints.endpoint1, paramsMap, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                // A network failure only matters when no cached config started the run. Both fail
                // tasks are posted, so CJ-10001 is raised when the second one runs.
                if (cachedHotAds.equals("")) {
                    errorCode = "CJ-10001";
                    errorMessage = "网络状态较差，请稍后重试~";
                    AdConfig.mainHandler.post(loadFailTask);
                    AdConfig.mainHandler.post(bidFailTask);
                }
            }

            @Override
            public void onResponse(String s) {
                if (cachedHotAds.equals("")) {
                    // Configs from the network get a freshly generated run id.
                    parseLoadResponse(s, AdConfig.generateRequestId());
                }
                //接口回调后重缓存
                PrefsStore.putString(c, "ad" + adId, s);
            }
        });
    }

    /**
     * Reads the config JSON. Code 1 fills the lists and per-run settings and then starts the
     * walks. Any other code becomes "CJ-" plus that code with the server message, and an exception
     * becomes CJ-10002; both failure paths post loadFailTask and bidFailTask.
     */
    public final void parseLoadResponse(String s, String requestId) {
        try {
            JSONObject result = new JSONObject(s);
            int rCode = result.optInt("code");
            String msg = result.optString("message");
            if (rCode == 1) {
                adList = result.optJSONArray("data");
                bidList = result.optJSONArray("bid");
                // An empty requestId argument marks a cached parse, which uses the response's own
                // "rId" instead.
                if (!requestId.equals("")) {
                    this.requestId = requestId;
                } else {
                    this.requestId = result.optString("rId");
                }
                floorPrice = result.optInt("fp");
                // A missing or non-positive "con" falls back to 6 concurrent loads per side.
                maxConcurrent = result.optInt("con");
                if (maxConcurrent < 1) {
                    maxConcurrent = 6;
                }
                // A missing "lns" gives 0. Combined with AdConfig.hasSim being 0, this makes both
                // walks skip "gdt" entries.
                networkSwitch = result.optInt("lns");
                discountRate = result.optInt("mId");
                // Example: a "load" of 50 is below 100 and becomes 5000 ms; a missing key gives 0
                // and also becomes 5000.
                loadTimeoutMs = result.optInt("load");
                if (loadTimeoutMs < 100) {
                    loadTimeoutMs = 5 * 1000;
                }
                // Null arrays count as empty. The walks then end at once and go to their failure
                // tails.
                adCount = adList == null ? 0 : adList.length();
                bidCount = bidList == null ? 0 : bidList.length();
                AdLog.logInfo("interstitial-http", this.requestId + "-" + maxConcurrent);
                // The loads start at once unless initPhase is 1. In that case they wait for
                // waitInitTask to see 2.
                if (AdConfig.initPhase != 1) {
                    handler.post(loadBidsTask);
                    handler.post(loadAdsTask);
                } else {
                    //初始化中，延迟等待初始化完成
                    AdLog.logVerbose("interstitial", "waitInit");
                    handler.postDelayed(waitInitTask, 200L);
                }
            } else {
                errorCode = "CJ-" + rCode;
                errorMessage = msg;
                AdConfig.mainHandler.post(loadFailTask);
                AdConfig.mainHandler.post(bidFailTask);
            }
        } catch (Exception e) {
            // Any exception thrown here ends in CJ-10002, including one from reading the JSON.
            errorCode = "CJ-10002";
            errorMessage = "数据解析失败";
            AdConfig.mainHandler.post(loadFailTask);
            AdConfig.mainHandler.post(bidFailTask);
        }
    }

    /**
     * Walks the given array (adList, via loadBidsTask) from start and tries up to loadCount
     * loadable entries. An entry whose discounted price is below the current best stops the walk,
     * and skipped entries widen the batch. When nothing is left in flight, it falls back once to
     * the floor-price load, or posts loadFailTask if there is no fill, no floor and the array is
     * walked. The method is synchronized on this instance.
     */
    public final synchronized void parseBidList(JSONArray bidList, int start, int loadCount) {
        String platform;
        String bookId;
        int price;
        String pToken;
        // loadCount can grow inside the loop, so the bound moves. Example: with start 0 and
        // loadCount 2, if entry 0 has an unknown platform, loadCount becomes 3 and entries 1 and 2
        // are tried.
        for (int i = start; i < start + loadCount; i++) {
            // Bounded by adCount rather than the array length, because adCount is cut when the
            // walk ends early.
            if (adCount - 1 < i) {
                break;
            }
            JSONObject item = bidList.optJSONObject(i);
            // bidIndex advances before any check, so an entry that is skipped or that stops the
            // walk still counts as tried.
            bidIndex = i + 1;
            platform = item.optString("plat");
            price = item.optInt("sort");
            bookId = item.optString("id");
            // Only the part before the first '-' selects the network; for example, "ks-2" routes
            // as "ks". A tag that starts with '-' is kept whole.
            if (platform != null && platform.indexOf("-") > 0) {
                platform = platform.substring(0, platform.indexOf("-"));
            }
            //按折扣系数换算后与当前最高价比较
            int comparePrice = discountRate != 0 ? (int) (price * (10000.0 - discountRate) / 10000.0) : price;
            // A candidate below the best so far ends this array, and adCount is cut to this index
            // so onLoaded sees the array as walked. Example: with minPrice 900, a price of 1000
            // and discountRate 1500 gives 850, which is below 900 and stops the walk.
            if (comparePrice < minPrice) {
                AdLog.logVerbose("interstitial", "已有更高价格：" + platform + "-" + bookId);
                adCount = bidIndex - 1;
                // If nothing was started in this call, no callback will come to trigger the
                // decision, so onLoaded is posted directly.
                if (i == start) {
                    AdConfig.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            defaultListener.onLoaded();
                        }
                    });
                }
                return;
            }
            // The token is passed on only to the ks and bd loaders.
            pToken = item.optString("token");
            switch (platform) {
                case "qm":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isQmEnabled) {
                        loadQmAd(bookId.trim(), price, false, bidCallback);
                    } else {
                        // An entry that cannot load, because its id is empty or its network is not
                        // enabled, widens the batch so that another entry is tried in its place.
                        // The same applies in every case below.
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "gm":
                case "csj":
                    if (!TextUtils.isEmpty(bookId) && (AdConfig.isGmEnabled || AdConfig.isGroMoreEnabled)) {
                        loadGmAd(bookId.trim(), price, false, bidCallback);
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "hx":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isHxEnabled) {
                        loadHxAd(bookId.trim(), price, false, bidCallback);
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "wm":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isWmEnabled) {
                        loadWmAd(bookId.trim(), price, false, bidCallback);
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isKsEnabled) {
                        loadKsAd(bookId.trim(), pToken, price, false, bidCallback);
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "bd":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isBdEnabled) {
                        loadBdAd(bookId.trim(), price, pToken, false, bidCallback);
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "gdt":
                    // gdt also needs networkSwitch or AdConfig.hasSim to be non-zero.
                    if (networkSwitch != 0 || AdConfig.hasSim != 0) {
                        if (!TextUtils.isEmpty(bookId) && AdConfig.isGdtEnabled) {
                            loadGdtAd(bookId.trim(), price, false, bidCallback);
                        } else {
                            loadCount++;
                            AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                        }
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "无手机卡，跳过");
                    }
                    break;
                case "sig":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isSigEnabled) {
                        loadSigAd(bookId.trim(), price, false, bidCallback);
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "tk":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isTkEnabled) {
                        loadTkAd(bookId.trim(), price, false, bidCallback);
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "zy":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isZyEnabled) {
                        loadZyAd(bookId.trim(), price, false, bidCallback);
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "jy":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isJyEnabled) {
                        loadJyAd(bookId.trim(), price, false, bidCallback);
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "as":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isAsEnabled) {
                        loadAsAd(bookId.trim(), price, false, bidCallback);
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "fw":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isFwEnabled) {
                        loadFwAd(bookId.trim(), price, false, bidCallback);
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "jt":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isJtEnabled) {
                        loadJtAd(bookId.trim(), price, false, bidCallback);
                    } else {
                        loadCount++;
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                default:
                    // Unknown network tags are logged and skipped, like disabled ones.
                    loadCount++;
                    AdLog.logVerbose("interstitial----" + platform, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }
            // countLoad has already run inside the load method, so the counter includes this
            // entry. The walk stops once maxConcurrent loads are out. After that, failures
            // continue it one entry at a time, and a success with nothing else in flight ends it.
            if (asyncLoadCount >= maxConcurrent) {
                return;
            }

        }
        // Loads still out will call back and decide.
        if (asyncLoadCount > 0) {
            return;
        }
        //最后底价竞价兜底机制
        if (floorPrice >= 1 && !bidRequested) {
            // bidRequested keeps this to one request per run. After the request has been made, a
            // later pass has floorPrice >= 1 and neither branch posts loadFailTask. A run with no
            // fill then ends through timeoutTask unless the "bid" side fills.
            bidRequested = true;
            loadSupAd(floorPrice, bidCallback);
            return;
        } else if (minPrice < 0 && floorPrice < 1 && bidIndex >= adCount) {
            errorCode = "CJ-10004";
            errorMessage = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(loadFailTask);
        }
    }

    /**
     * Walks the given array (bidList, via loadAdsTask) from start to bidCount. Each entry is
     * loaded through adCallback with the bidding flag set, and this side has no price cut-off. It
     * returns once maxConcurrent loads are in flight. If the walk ends with nothing in flight and
     * no fill, it stores CJ-10004 and posts bidFailTask. Unloadable entries are only logged.
     */
    public final void parseAdList(JSONArray adList, int start) {
        String platform;
        String bookId;
        int price;
        String pToken;
        for (int i = start; i < bidCount; i++) {
            JSONObject item = adList.optJSONObject(i);
            adIndex = i + 1;
            platform = item.optString("plat");
            price = item.optInt("sort");
            bookId = item.optString("id");
            if (platform != null && platform.indexOf("-") > 0) {
                platform = platform.substring(0, platform.indexOf("-"));
            }
            pToken = item.optString("token");
            switch (platform) {
                case "qm":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isQmEnabled) {
                        loadQmAd(bookId.trim(), price, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "gm":
                case "csj":
                    if (!TextUtils.isEmpty(bookId) && (AdConfig.isGmEnabled || AdConfig.isGroMoreEnabled)) {
                        loadGmAd(bookId.trim(), price, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "hx":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isHxEnabled) {
                        loadHxAd(bookId.trim(), price, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "wm":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isWmEnabled) {
                        loadWmAd(bookId.trim(), price, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isKsEnabled) {
                        loadKsAd(bookId.trim(), pToken, price, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "bd":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isBdEnabled) {
                        loadBdAd(bookId.trim(), price, pToken, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "gdt":
                    if (networkSwitch != 0 || AdConfig.hasSim != 0) {
                        if (!TextUtils.isEmpty(bookId) && AdConfig.isGdtEnabled) {
                            loadGdtAd(bookId.trim(), price, true, adCallback);
                        } else {
                            AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                        }
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "无手机卡，跳过");
                    }
                    break;
                case "sig":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isSigEnabled) {
                        loadSigAd(bookId.trim(), price, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "tk":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isTkEnabled) {
                        loadTkAd(bookId.trim(), price, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "zy":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isZyEnabled) {
                        loadZyAd(bookId.trim(), price, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "jy":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isJyEnabled) {
                        loadJyAd(bookId.trim(), price, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "as":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isAsEnabled) {
                        loadAsAd(bookId.trim(), price, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "fw":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isFwEnabled) {
                        loadFwAd(bookId.trim(), price, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                case "jt":
                    if (!TextUtils.isEmpty(bookId) && AdConfig.isJtEnabled) {
                        loadJtAd(bookId.trim(), price, true, adCallback);
                    } else {
                        AdLog.logVerbose("interstitial----" + platform, "未初始化，跳过");
                    }
                    break;
                default:
                    AdLog.logVerbose("interstitial----" + platform, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }
            // adCallback posts loadAdsTask again after each result, and the walk resumes from
            // adIndex.
            if (syncLoadCount >= maxConcurrent) {
                return;
            }
        }
        // If loads are in flight or a fill already exists, the outcome is left to adCallback and
        // onLoaded.
        if (syncLoadCount > 0 || minPrice >= 0) {
            return;
        }
        errorCode = "CJ-10004";
        errorMessage = "广告填充失败，请稍后尝试~";
        AdConfig.mainHandler.post(bidFailTask);
    }

    /**
     * Every load method follows one pattern. countLoad runs at once on the calling thread, so the
     * walk's concurrency check sees the new load. Then, on the main thread, the loader for this id
     * is fetched or created, and the mode flag is applied only on creation. The loader is
     * configured with discountRate and the entry price and started with defaultListener and the
     * per-side event listener. The order of adId, advertId and requestId in the load call differs
     * between loaders.
     */
    public final void loadBdAd(final String advertId, final int price, final String token, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BaiduAdManager bdInterstitialAd = bdAds.get(advertId);
                if (bdInterstitialAd == null) {
                    bdInterstitialAd = new BaiduAdManager();
                    bdAds.put(advertId, bdInterstitialAd.setBiddingEnabled(flag));
                }
                // Here the entry token goes to setInitMode and initFlag goes to withFlag.
                bdInterstitialAd.setLossRate(discountRate).withFlag(initFlag).setInitMode(token).setEcpmFloor(price).loadInterstitial(context, advertId, requestId, adId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Same pattern for qm loaders; adId comes before advertId in the load call.
     */
    public final void loadQmAd(final String advertId, final int price, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdLoader2 qmInterstitialAd = qmAds.get(advertId);
                if (qmInterstitialAd == null) {
                    qmInterstitialAd = new AdLoader2();
                    qmAds.put(advertId, qmInterstitialAd.setBidding(flag));
                }
                qmInterstitialAd.setBiddingDiscount(discountRate).setPrice(price).loadInterstitial(context, adId, advertId, requestId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Same pattern; initFlag is passed as setSoundOn.
     */
    public final void loadGdtAd(final String advertId, final int price, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GdtAdLoader gdtInterstitialAd = gdtAds.get(advertId);
                if (gdtInterstitialAd == null) {
                    gdtInterstitialAd = new GdtAdLoader();
                    gdtAds.put(advertId, gdtInterstitialAd.setBiddingMode(flag));
                }
                gdtInterstitialAd.setSoundOn(initFlag).setDiscountRate(discountRate).setBidPrice(price).loadInterstitial(context, advertId, requestId, adId, defaultListener, eventListener);
            }
        });
    }


    /**
     * Same pattern; discountRate goes to setFetchDelay, and requestId comes first in the load
     * call.
     */
    public final void loadSigAd(final String advertId, final int price, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SigmobAdManager sigInterstitialAd = sigAds.get(advertId);
                if (sigInterstitialAd == null) {
                    sigInterstitialAd = new SigmobAdManager();
                    sigAds.put(advertId, sigInterstitialAd.setBiddingEnabled(flag));
                }
                sigInterstitialAd.setFetchDelay(discountRate).setBidFloor(price).loadInterstitial(context, requestId, advertId, adId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Same pattern for tk loaders. reportResults sends them no win or loss notice.
     */
    public final void loadTkAd(final String advertId, final int price, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MediationAdLoader tkInterstitialAd = tkAds.get(advertId);
                if (tkInterstitialAd == null) {
                    tkInterstitialAd = new MediationAdLoader();
                    tkAds.put(advertId, tkInterstitialAd.setBiddingEnabled(flag));
                }
                tkInterstitialAd.setDiscountRate(discountRate).setPrice(price).loadInterstitial(context, adId, requestId, advertId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Floor-price fallback. It counts as a "data"-side load and uses one shared loader with no
     * entry id. It is given bidCallback, and show() picks it when platform is "sup".
     */
    public final void loadSupAd(final int price, final EventListener eventListener) {
        countLoad(false);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (iSupAd == null) {
                    iSupAd = new SupAdManager();
                }
                iSupAd.loadInterstitial(context, requestId, adId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Same pattern; the entry token is passed to setAppId and initFlag to setVideoSoundEnabled.
     */
    public final void loadKsAd(final String advertId, final String token, final int price, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                KsAdLoader ksInterstitialAd = ksAds.get(advertId);
                if (ksInterstitialAd == null) {
                    ksInterstitialAd = new KsAdLoader();
                    ksAds.put(advertId, ksInterstitialAd.setBiddingEnabled(flag));
                }
                ksInterstitialAd.setVideoSoundEnabled(initFlag).setMinEcpm(discountRate).setAppId(token).setBidFloor(price).loadInterstitialAd(context, adId, requestId, advertId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Same pattern; discountRate is passed to setWidth.
     */
    public final void loadZyAd(final String advertId, final int price, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdLoader zyInterstitialAd = zyAds.get(advertId);
                if (zyInterstitialAd == null) {
                    zyInterstitialAd = new AdLoader();
                    zyAds.put(advertId, zyInterstitialAd.setBidding(flag));
                }
                zyInterstitialAd.setWidth(discountRate).setPrice(price).loadInterstitial(context, adId, advertId, requestId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Same pattern; initFlag is passed to setMuted.
     */
    public final void loadJyAd(final String advertId, final int price, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JyAdManager jyInterstitialAd = jyAds.get(advertId);
                if (jyInterstitialAd == null) {
                    jyInterstitialAd = new JyAdManager();
                    jyAds.put(advertId, jyInterstitialAd.setBidding(flag));
                }
                jyInterstitialAd.setMuted(initFlag).setDiscountRate(discountRate).setFloorPrice(price).loadInterstitial(context, adId, advertId, requestId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Same pattern. reportResults sends as loaders no notice, and destroy() only clears their map.
     */
    public final void loadAsAd(final String advertId, final int price, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BeiziAdLoader asInterstitialAd = asAds.get(advertId);
                if (asInterstitialAd == null) {
                    asInterstitialAd = new BeiziAdLoader();
                    asAds.put(advertId, asInterstitialAd.setBidding(flag));
                }
                asInterstitialAd.setRateOffset(discountRate).setEcpm(price).loadInterstitialAd(context, adId, advertId, requestId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Same pattern; reportResults sends wm loaders only a win notice.
     */
    public final void loadWmAd(final String advertId, final int price, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WmAdLoader wmInterstitialAd = wmAds.get(advertId);
                if (wmInterstitialAd == null) {
                    wmInterstitialAd = new WmAdLoader();
                    wmAds.put(advertId, wmInterstitialAd.setBiddingEnabled(flag));
                }
                wmInterstitialAd.setDiscountRate(discountRate).setSoundOn(initFlag).setBidFloor(price).loadInterstitial(context, adId, advertId, requestId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Serves both "gm" and "csj" entries, which share one map.
     */
    public final void loadGmAd(final String advertId, final int price, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CsjAdLoader gmInterstitialAd = gmAds.get(advertId);
                if (gmInterstitialAd == null) {
                    gmInterstitialAd = new CsjAdLoader();
                    gmAds.put(advertId, gmInterstitialAd.setBiddingEnabled(flag));
                }
                gmInterstitialAd.setBidLossRate(discountRate).setEcpm(price).loadInterstitial(context, adId, requestId, advertId, defaultListener, eventListener);
            }
        });
    }

    public final void loadHxAd(final String advertId, final int price, final boolean b, final EventListener eventListener) {
        countLoad(b);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                HxAdManager hxInterstitialAd = hxAds.get(advertId);
                if (hxInterstitialAd == null) {
                    hxInterstitialAd = new HxAdManager();
                    hxAds.put(advertId, hxInterstitialAd.withBiddingEnabled(b));
                }
                hxInterstitialAd.withDiscountRate(discountRate).withPrice(price).loadInterstitial(context, adId, advertId, requestId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Same pattern; initFlag is passed to withSoundOn.
     */
    public final void loadFwAd(final String advertId, final int price, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdManager fwInterstitialAd = fwAds.get(advertId);
                if (fwInterstitialAd == null) {
                    fwInterstitialAd = new AdManager();
                    fwAds.put(advertId, fwInterstitialAd.withBiddingEnabled(flag));
                }
                fwInterstitialAd.withDiscountRate(discountRate).withSoundOn(initFlag).withFloorPrice(price).loadInterstitial(context, adId, advertId, requestId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Same pattern. reportResults sends jt loaders no notice.
     */
    public final void loadJtAd(final String advertId, final int price, final boolean flag, final EventListener eventListener) {
        countLoad(flag);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JuTuiAdLoader jtInterstitialAd = jtAds.get(advertId);
                if (jtInterstitialAd == null) {
                    jtInterstitialAd = new JuTuiAdLoader();
                    jtAds.put(advertId, jtInterstitialAd.setBidding(flag));
                }
                jtInterstitialAd.setDiscount(discountRate).setEcpm(price).loadInterstitial(context, adId, advertId, requestId, defaultListener, eventListener);
            }
        });
    }

    /**
     * Shows the current best on the given activity, then destroys the loaders of every other entry
     * in both lists and clears platform. A second show() without a new load() therefore gets
     * CJ-10007.
     */
    public void show(Activity activity) {
        // A destroyed instance ignores show().
        if ("destroy".equals(platform)) {
            return;
        }
        // reportResults is guarded, so here it only sends notices if onLoaded's posted runnable
        // has not run yet.
        reportResults();
        AdLog.logVerbose("interstitial-show", platform + "-" + currentId);
        if(platform == null || platform.equals("")) {
            if (listener != null) {
                listener.onError("CJ-10007", "请先确认load成功，再进行展示");
            }
            return;
        }
        // If no loader matches the platform and currentId, or the tag is not listed, nothing is
        // shown, but the cleanup below still runs.
        switch (platform) {
            case "qm":
                if (qmAds.get(currentId) != null) {
                    qmAds.get(currentId).showInteractionAd(activity);
                }
                break;
            case "csj":
            case "gm":
                if (gmAds.get(currentId) != null) {
                    gmAds.get(currentId).showInterstitial(activity);
                }
                break;
            case "hx":
                if (hxAds.get(currentId) != null) {
                    hxAds.get(currentId).showInterstitial(activity);
                }
                break;
            case "wm":
                if (wmAds.get(currentId) != null) {
                    wmAds.get(currentId).showInterstitial(activity);
                }
                break;
            case "zy":
                if (zyAds.get(currentId) != null) {
                    zyAds.get(currentId).showInterstitial(activity);
                }
                break;
            case "ks":
                if (ksAds.get(currentId) != null) {
                    ksAds.get(currentId).showInterstitialAd(activity);
                }
                break;
            case "bd":
                if (bdAds.get(currentId) != null) {
                    bdAds.get(currentId).showInterstitial(activity);
                }
                break;
            case "sig":
                if (sigAds.get(currentId) != null) {
                    sigAds.get(currentId).showInterstitial(activity);
                }
                break;
            // The floor fallback loader is not keyed by id.
            case "sup":
                if (iSupAd != null) {
                    iSupAd.showInterstitial(activity);
                }
                break;
            case "tk":
                if (tkAds.get(currentId) != null) {
                    tkAds.get(currentId).showInterstitial(activity);
                }
                break;
            case "jy":
                if (jyAds.get(currentId) != null) {
                    jyAds.get(currentId).showInterstitial(activity);
                }
                break;
            case "as":
                if (asAds.get(currentId) != null) {
                    asAds.get(currentId).showInterstitial(activity);
                }
                break;
            case "gdt":
                if (gdtAds.get(currentId) != null) {
                    gdtAds.get(currentId).showInterstitial(activity);
                }
                break;
            case "fw":
                if (fwAds.get(currentId) != null) {
                    fwAds.get(currentId).showInteractionAd(activity);
                }
                break;
            case "jt":
                if (jtAds.get(currentId) != null) {
                    jtAds.get(currentId).showInterstitial(activity);
                }
                break;
        }
        // Keeps only the loaders whose entry id matches the shown one.
        removeOtherLoaded(currentId);
        platform = "";
    }

    /**
     * True once any fill has been recorded, until show() clears platform or destroy() marks it.
     */
    public boolean isActive() {
        return platform != null && !platform.equals("") && !platform.equals("destroy");
    }

    //未配置折扣系数时返回0
    public int getEcpm() {
        // When a discount is set, the value returned is the discounted best, which is -1 if no
        // fill exists.
        if (discountRate == 0) {
            return 0;
        }
        return minPrice;
    }

    /**
     * Clears the per-run state. It keeps the loader maps, the listener, both lists and the
     * settings from the last response (loadTimeoutMs, maxConcurrent, floorPrice, networkSwitch).
     */
    public final void reset() {
        discountRate = 0;
        platform = "";
        requestId = "";
        extraInfo = "";
        // winPrice and minPrice start at -1, so the first fill counts as better even at price 0.
        winPrice = -1;
        bidCount = 0;
        adCount = 0;
        bidderFlag = false;
        bidRequested = false;
        tkReady = false;
        asyncLoadCount = 0;
        syncLoadCount = 0;
        secondPhaseDone = false;
        timedOut = false;
        finished = false;
        bidIndex = 0;
        reported = false;
        adIndex = 0;
        minPrice = -1;
        currentId = "";
        secondPhaseDone = false;
        // Each run gets a new Handler on AdConfig.handlerThread's looper, and waitInitTask,
        // loadBidsTask and loadAdsTask post to it.
        AdConfig.startWorker();
        handler = new Handler(AdConfig.handlerThread.getLooper());
    }


    //上报加载耗时与各平台竞价结果，只执行一次
    public void reportResults() {
        // Called from onLoaded, onError and show(); this guard limits the notices to one set per
        // run.
        if (reported) {
            return;
        }
        reported = true;
        // adxPrice is the best price and ecpm the runner-up. Both are converted back from the
        // discounted scale when a discount is set.
        int adxPrice = minPrice;
        int ecpm = winPrice;
        if (discountRate != 0) {
            // Example: a discountRate of 1500 gives a ratio of 0.85, so a best of 850 becomes 1000
            // and a runner-up of 680 becomes 800. With no runner-up, -1/0.85 truncates back to -1.
            double ratio = (10000 - discountRate) / 10000d;
            adxPrice = (int) (adxPrice / ratio);
            ecpm = (int) (ecpm / ratio);
        }
        long loadSpeed = System.currentTimeMillis() - startTime;
        RewardApi.flushAdStats(context, adId, discountRate, requestId, loadSpeed);
        // Records the winning platform and its undiscounted price for this placement.
        AdConfig.savePriceType(context, adId, this.platform, adxPrice);
        // In each map, the loader whose key equals currentId gets a win notice with the runner-up
        // price, and every other loader gets a loss notice with the winning price. Keys are
        // compared by id alone, and a map can still hold loaders from earlier runs; those are
        // notified too.
        for (Map.Entry<String, GdtAdLoader> entry : gdtAds.entrySet()) {
            if (entry.getKey().equals(currentId)) {
                entry.getValue().reportWin(ecpm);
            } else {
                // gdt losers also get bidderFlag and the winning platform.
                entry.getValue().reportLoss(adxPrice, bidderFlag, platform);
            }
        }
        for (Map.Entry<String, AdLoader> entry : zyAds.entrySet()) {
            if (entry.getKey().equals(currentId)) {
                entry.getValue().notifyWin(ecpm);
            } else {
                entry.getValue().notifyLoss(adxPrice, platform);
            }
        }
        for (Map.Entry<String, BaiduAdManager> entry : bdAds.entrySet()) {
            if (entry.getKey().equals(currentId)) {
                entry.getValue().reportBiddingSuccess(ecpm);
            } else {
                entry.getValue().reportBiddingFail(adxPrice);
            }
        }
        for (Map.Entry<String, KsAdLoader> entry : ksAds.entrySet()) {
            if (entry.getKey().equals(currentId)) {
                entry.getValue().applyBidEcpm(ecpm);
            } else {
                entry.getValue().reportExposureFailed(adxPrice, platform);
            }
        }
        for (Map.Entry<String, SigmobAdManager> entry : sigAds.entrySet()) {
            if (entry.getKey().equals(currentId)) {
                entry.getValue().notifyWin(ecpm);
            } else {
                entry.getValue().notifyLoss(adxPrice, platform);
            }
        }
        for (Map.Entry<String, AdLoader2> entry : qmAds.entrySet()) {
            if (entry.getKey().equals(currentId)) {
                entry.getValue().sendWinNotice(ecpm);
            } else {
                entry.getValue().sendLossNotice(adxPrice, platform);
            }
        }
        // wm loaders get only the win notice; losers get nothing.
        for (Map.Entry<String, WmAdLoader> entry : wmAds.entrySet()) {
            if (entry.getKey().equals(currentId)) {
                entry.getValue().sendWinNotice();
            }
        }
        for (Map.Entry<String, JyAdManager> entry : jyAds.entrySet()) {
            if (entry.getKey().equals(currentId)) {
                entry.getValue().reportBiddingSuccess(ecpm);
            } else {
                entry.getValue().reportBiddingFail(adxPrice, platform);
            }
        }
        for (Map.Entry<String, HxAdManager> entry : hxAds.entrySet()) {
            if (entry.getKey().equals(currentId)) {
                // hx winners receive the best price instead of the runner-up.
                entry.getValue().notifyWin(adxPrice);
            } else {
                entry.getValue().notifyLoss(adxPrice, platform);
            }
        }
        for (Map.Entry<String, AdManager> entry : fwAds.entrySet()) {
            if (entry.getKey().equals(currentId)) {
                // fw winners receive both the best price and the runner-up.
                entry.getValue().notifyBidWin(adxPrice, ecpm);
            } else {
                entry.getValue().notifyBidLoss(adxPrice);
            }
        }
    }

    /**
     * Releases the loaders, empties all maps and sets platform to "destroy", so late callbacks and
     * show() are ignored. A later load() resets platform and can start a new run on this instance.
     */
    public void destroy() {
        AdLog.logVerbose("interstitial", "destroy");
        platform = "destroy";
        currentId = "";
        // Loads still posted to the main handler read context when they run, so they would receive
        // null.
        context = null;
        for (Map.Entry<String, CsjAdLoader> entry : gmAds.entrySet()) {
            entry.getValue().release();
        }
        gmAds.clear();
        for (Map.Entry<String, GdtAdLoader> entry : gdtAds.entrySet()) {
            entry.getValue().destroyNativeAd();
        }
        gdtAds.clear();
        for (Map.Entry<String, KsAdLoader> entry : ksAds.entrySet()) {
            entry.getValue().releaseInterstitialAd();
        }
        ksAds.clear();
        for (Map.Entry<String, BaiduAdManager> entry : bdAds.entrySet()) {
            entry.getValue().destroyInterstitial();
        }
        bdAds.clear();
        for (Map.Entry<String, SigmobAdManager> entry : sigAds.entrySet()) {
            entry.getValue().destroyInterstitial();
        }
        sigAds.clear();
        for (Map.Entry<String, AdLoader> entry : zyAds.entrySet()) {
            entry.getValue().destroyInterstitial();
        }
        zyAds.clear();
        for (Map.Entry<String, JyAdManager> entry : jyAds.entrySet()) {
            entry.getValue().destroy();
        }
        jyAds.clear();
        for (Map.Entry<String, WmAdLoader> entry : wmAds.entrySet()) {
            entry.getValue().destroyInterstitial();
        }
        wmAds.clear();
        for (Map.Entry<String, HxAdManager> entry : hxAds.entrySet()) {
            entry.getValue().destroyInterstitial();
        }
        hxAds.clear();
        for (Map.Entry<String, AdManager> entry : fwAds.entrySet()) {
            entry.getValue().destroyInteractionAd();
        }
        fwAds.clear();
        for (Map.Entry<String, JuTuiAdLoader> entry : jtAds.entrySet()) {
            entry.getValue().destroyInterstitial();
        }
        jtAds.clear();
        for (Map.Entry<String, AdLoader2> entry : qmAds.entrySet()) {
            entry.getValue().destroyAd();
        }
        qmAds.clear();
        // tk and as loaders are only removed from their maps, with no release call.
        tkAds.clear();
        asAds.clear();
        iSupAd = null;

    }

    /**
     * Destroys the loaders of every entry in both lists except the one with the given id.
     */
    public final void removeOtherLoaded(String ecpmAdId) {
        removeLoadedExcept(adList, ecpmAdId);
        removeLoadedExcept(bidList, ecpmAdId);
    }

    /**
     * Matches entries by their raw "id" and routes them by the '-'-stripped "plat", calling that
     * network's release method and removing the map entry. Tags not listed here, such as "as", and
     * the floor fallback loader are left in place.
     */
    public final void removeLoadedExcept(JSONArray results, String ecpmId) {
        if (results != null) {
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.optJSONObject(i);
                String platform = item.optString("plat");
                String bookId = item.optString("id");
                if (platform != null && platform.indexOf("-") > 0) {
                    platform = platform.substring(0, platform.indexOf("-"));
                }
                if (!bookId.equals(ecpmId)) {
                    switch (platform) {
                        case "qm":
                            if (qmAds.get(bookId) != null) {
                                qmAds.get(bookId).destroyAd();
                                qmAds.remove(bookId);
                            }
                            break;
                        case "csj":
                        case "gm":
                            if (gmAds.get(bookId) != null) {
                                gmAds.get(bookId).release();
                                gmAds.remove(bookId);
                            }
                            break;
                        case "hx":
                            if (hxAds.get(bookId) != null) {
                                hxAds.get(bookId).destroyInterstitial();
                                hxAds.remove(bookId);
                            }
                            break;
                        case "wm":
                            if (wmAds.get(bookId) != null) {
                                wmAds.get(bookId).destroyInterstitial();
                                wmAds.remove(bookId);
                            }
                            break;
                        case "zy":
                            if (zyAds.get(bookId) != null) {
                                zyAds.get(bookId).destroyInterstitial();
                                zyAds.remove(bookId);
                            }
                            break;
                        case "ks":
                            if (ksAds.get(bookId) != null) {
                                ksAds.get(bookId).releaseInterstitialAd();
                                ksAds.remove(bookId);
                            }
                            break;
                        case "bd":
                            if (bdAds.get(bookId) != null) {
                                bdAds.get(bookId).destroyInterstitial();
                                bdAds.remove(bookId);
                            }
                            break;
                        case "sig":
                            if (sigAds.get(bookId) != null) {
                                sigAds.get(bookId).destroyInterstitial();
                                sigAds.remove(bookId);
                            }
                            break;
                        case "tk":
                            if (tkAds.get(bookId) != null) {
                                tkAds.get(bookId).resume();
                                tkAds.remove(bookId);
                            }
                            break;
                        case "jy":
                            if (jyAds.get(bookId) != null) {
                                jyAds.get(bookId).destroy();
                                jyAds.remove(bookId);
                            }
                            break;
                        case "gdt":
                            if (gdtAds.get(bookId) != null) {
                                gdtAds.get(bookId).destroyNativeAd();
                                gdtAds.remove(bookId);
                            }
                            break;
                        case "fw":
                            if (fwAds.get(bookId) != null) {
                                fwAds.get(bookId).destroyInteractionAd();
                                fwAds.remove(bookId);
                            }
                            break;
                        case "jt":
                            if (jtAds.get(bookId) != null) {
                                jtAds.get(bookId).destroyInterstitial();
                                jtAds.remove(bookId);
                            }
                            break;
                    }
                }
            }
        }

    }

    //记录聚合加载数，区分同步异步
    public final void countLoad(boolean isBid) {
        // isBid is true only for loads from the "bid" array (parseAdList); "data" loads and the
        // floor fallback pass false.
        if (isBid) {
            incrementSyncLoad();
        } else {
            incrementAsyncLoad();
        }
    }

    public final void incrementSyncLoad() {
        syncLoadCount++;
    }

    /**
     * adCallback lowers this count before its destroy check, while bidCallback lowers the other
     * count after its check.
     */
    public final void decrementSyncLoad() {
        syncLoadCount--;
    }

    public final void incrementAsyncLoad() {
        asyncLoadCount++;
    }

    public final void decrementAsyncLoad() {
        asyncLoadCount--;
    }
}
