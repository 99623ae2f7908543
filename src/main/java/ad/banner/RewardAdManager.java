/*
 * Loads a rewarded video for one placement by running two lists of ad channels from a server
 * config side by side, keeping the highest-priced fill, sending win and loss prices, and showing
 * the winner. loadReward resets state, parses a cached or freshly fetched config, and posts
 * bidTask and loadDataTask to a worker handler, while every channel load is posted to
 * AdConfig.mainHandler. Loader results come back through bidListener and dataListener, which
 * update the wait counters and the best price and then call listenerProxy.onLoaded. That method,
 * loadTimeoutTask and the two fail tasks settle each load once through the isLoad flag. The host
 * calls setContext and setListener, then loadReward, then show; destroy marks the manager
 * destroyed and empties the instance maps.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.callback.RewardListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.ApiEndpoints;
import ad.core.ConfigLoader;
import ad.core.EventListener;
import ad.core.PrefsStore;
import ad.core.ResponseCallback;
import ad.core.RewardApi;
import ad.mediation.AdLoader;
import ad.mediation.AdLoader2;
import ad.mediation.CsjAdLoader;
import ad.mediation.AdManager;
import ad.mediation.BaiduAdManager;
import ad.mediation.GdtAdLoader;
import ad.mediation.HxAdManager;
import ad.mediation.JyAdManager;
import ad.mediation.KsAdLoader;
import ad.mediation.MediationAdLoader;
import ad.mediation.SigmobAdManager;
import ad.mediation.SupAdManager;
import ad.mediation.WmAdLoader;

/**
 * All load state lives in the fields of this one object and is shared by the worker handler, the
 * main-thread runnables and the loader callbacks; each loadReward overwrites it through reset, so
 * an instance tracks one load at a time.
 */
public class RewardAdManager {
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    public static RewardAdManager instance;
    /**
     * Set by reportReward so that its reporting runs once per load; reset clears it for the next
     * load.
     */
    public boolean rewarded;//竞价结果是否已上报
    /**
     * reset sets this to true, and both settling paths in listenerProxy set it back to false;
     * isReady returns it unchanged.
     */
    public boolean ready;
    /**
     * Start of the current load in epoch milliseconds; reportReward subtracts it to send the
     * elapsed load time.
     */
    public long time;//计算用时时间
    /**
     * Data-list channels launched but not yet answered: countWait(false) raises it and each
     * dataListener callback lowers it, so zero or less means no data channel is pending.
     */
    public int waitCount;//普通渠道等待返回数
    /**
     * The same count for bid-list channels, raised by countWait(true) and lowered by each
     * bidListener callback.
     */
    public int priorityWaitCount;//bid渠道等待返回数
    /**
     * Built on AdConfig.handlerThread's looper by every reset; list walking, retries and init
     * polling run here, while channel loads run on the main handler.
     */
    public Handler handler;
    /**
     * The config's "data" array, walked in order with at most concurrency loads in flight.
     */
    public JSONArray dataList;
    /**
     * The config's "bid" array, launched in a single pass by loadBidAds.
     */
    public JSONArray bidList;
    public String requestId;//后台请求ID
    public String errorCode;//错误码
    public String errorMessage;//错误文案
    /**
     * Set by fillFailTask; the load fails through the fail tasks only once both this flag and isol
     * are set.
     */
    public boolean iso;
    /**
     * Set by bidFailTask; the partner of iso.
     */
    public boolean isol;
    /**
     * Index of the next data entry to look at; loadDataAds sets it to one past the entry it last
     * examined.
     */
    public int dataIndex;//data数组索引
    /**
     * Index of the next bid entry; once it reaches bidcount, bidTask launches nothing and only
     * rechecks the bid-side failure condition.
     */
    public int bfIndex;//bid数组索引
    /**
     * Parts per 10000 from config "mId": 2000 scales a floor of 1000 down to 800 in loadDataAds,
     * and reportReward divides 800 by 0.8 to get 1000 back. Zero turns both steps off.
     */
    public int discountRate;//网盟折扣
    /**
     * Settled flag: once true, onError, onLoaded, loadTimeoutTask and bidFailTask no longer act
     * for this load.
     */
    public boolean isLoad;//是否已回调加载结果
    /**
     * Length of bidList; the bound that ends loadBidAds' loop.
     */
    public int bidcount;//竞价数量
    /**
     * Length of dataList. It is cut to the current position when a cheaper entry or a finished
     * batch ends the walk early, so onLoaded's guard sees the data list as done.
     */
    public int dataCount;
    public Context context;
    public RewardListener callback;
    /**
     * Placement id given to loadReward; it keys the cached config, goes to every loader, and is
     * reused for the reload after a show.
     */
    public String adId;//广告位ID
    /**
     * Set by setPlat and passed, together with id, to the winning instance at show.
     */
    public String mPlat;
    public String id;
    /**
     * Passed to the winning instance at show, through a different setter for each channel.
     */
    public boolean rewardVerify;
    public SupAdManager supAdapter;
    /**
     * Channel code of the current best fill. An empty string means no winner yet, and show
     * restores that state; "destroy" means destroy was called, and the listeners and show stop
     * acting.
     */
    public String platform;//广告平台名称
    /**
     * Channel ad id of the best fill: the map key used to find its instance at show, and the key
     * that separates the winner from the losers in reportReward.
     */
    public String currentKey;//成功缓存视频的AD实例ID
    /**
     * True when the best fill came through bidListener and false when it came through
     * dataListener; reportReward passes it to the gdt loss notices.
     */
    public boolean isLowPriority;
    /**
     * Runner-up price. It takes the old best when a higher price arrives, or any price that falls
     * between the runner-up and the best; -1 means there is none.
     */
    public int lastPrice;
    /**
     * lastKey, lastPlatform and lastHasPrice keep the replaced best's key, channel and source
     * flag; reset leaves them untouched.
     */
    public String lastKey;
    public String lastPlatform;
    public boolean lastHasPrice;
    /**
     * Config "fp". A value of 1 or more allows one fallback load through loadSupAd, with this
     * value as its position, once the data list brings nothing; 0, the value when the key is
     * missing, turns the fallback off.
     */
    public int fillLimit;
    /**
     * Set when the fallback starts, so that it runs at most once per load.
     */
    public boolean isFronted;
    /**
     * Config "lns". When it is 0 and AdConfig.hasSim is 0, gdt entries are skipped; the value
     * carries over until the next parse.
     */
    public int lineCount = 1;
    /**
     * Upper bound on data-list loads in flight; a config value below 1, including a missing key,
     * becomes 6.
     */
    public int concurrency = 6;//并发数
    /**
     * When true, each onShow queues a fresh loadReward two seconds later, so the next video loads
     * in the background.
     */
    public boolean autoShow = true;
    /**
     * Passed to each loader's sound or mute setter: at load time for most channels and at show
     * time for ks.
     */
    public boolean allowAd = true;

    /**
     * Given to every loader for user-facing events. Each event is forwarded to callback on
     * AdConfig.mainHandler, so a null callback silences events without failing; onError and
     * onLoaded also settle the load.
     */
    public RewardListener listenerProxy = new RewardListener() {

        @Override
        public void onShow() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onShow();

                        // showHandler reloads the same placement on any message, so the reload
                        // fires whatever channel was shown.
                        if (autoShow) {
                            showHandler.sendEmptyMessageDelayed(1, 2*1000);
                        }
                    }
                }
            });
        }

        @Override
        public void onVideoStart() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onVideoStart();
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

        @Override
        public void onReward(final String msg) {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onReward(msg);
                    }
                }
            });
        }

        @Override
        public void onError(final String code, final String msg) {
            // isLoad is tested and set before the post, so a second error, or an error after a
            // success, is dropped; ready is cleared just as it is on success.
            if (!isLoad) {
                ready = false;
                isLoad = true;
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // reportReward runs before the host hears of the failure, so stats and
                        // loss notices are still sent.
                        reportReward();
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
            }
        }

        @Override
        public void onComplete() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        }

        // Called by the listeners, loadTimeoutTask and loadDataAds whenever the load may be
        // complete; it settles only when every path below lets it through.
        @Override
        public void onLoaded() {
            //仍有渠道未返回且未超时，或已回调过结果
            if (((priorityWaitCount > 0 || waitCount > 0) && !isLoadTimeout)
                    || ((dataIndex < dataCount || bfIndex < bidcount) && !isLoadTimeout)
                    || isLoad) {
                // Untried entries block settling just as pending channels do, unless the timeout
                // has fired; once the timeout sets isLoadTimeout, only isLoad can stop it here.
                return;
            }
            // Every answer came back without a price; the failure goes through onError, which
            // still honours isLoad.
            if (bestPrice < 0) {
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";

                listenerProxy.onError(errorCode, errorMessage);
                return;
            }
            // The state is set synchronously, so any onLoaded call that arrives before the post
            // runs returns at the isLoad check.
            ready = false;
            isLoad = true;
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportReward();
                    // adToken takes the winning channel code at the moment the load settles.
                    adToken = platform;
                    if (callback != null) {
                        callback.onLoaded();
                    }
                }
            });
        }
    };

    /**
     * key为渠道广告位id，value为对应的加载实例
     */
    public HashMap<String, GdtAdLoader> gdtAds = new HashMap<>();
    public HashMap<String, CsjAdLoader> csjAds = new HashMap<>();
    public HashMap<String, KsAdLoader> ksAds = new HashMap<>();
    public HashMap<String, SigmobAdManager> sigAds = new HashMap<>();
    public HashMap<String, BaiduAdManager> bdAds = new HashMap<>();
    public HashMap<String, AdLoader2> qmAds = new HashMap<>();
    public HashMap<String, MediationAdLoader> tkAds = new HashMap<>();
    public HashMap<String, AdLoader> zyAds = new HashMap<>();
    public HashMap<String, JyAdManager> jyAds = new HashMap<>();
    public HashMap<String, WmAdLoader> wmAds = new HashMap<>();
    public HashMap<String, HxAdManager> hxAds = new HashMap<>();
    public HashMap<String, AdManager> fwAds = new HashMap<>();
    /**
     * Highest price reported by any listener for this load; -1 means no fill yet, and every
     * failure check tests it.
     */
    public int bestPrice = -1;
    /**
     * Empty until a load settles with a winner, then that winner's channel code.
     */
    public String adToken = "";
    /**
     * Milliseconds before loadTimeoutTask fires. Config "load" replaces it, and values under 100
     * become 5000; reset leaves it alone, so it carries over from the last parse.
     */
    public int loadTimeout = 10000;//超时时间
    /**
     * Set by loadTimeoutTask; after that, listeners ignore results and onLoaded skips its waiting
     * checks.
     */
    public boolean isLoadTimeout = false;


    /**
     * Main-looper handler used only for the delayed reload from onShow; any message it receives
     * reloads the current adId.
     */
    public Handler showHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadReward(adId);
        }
    };


    /**
     * Lazily creates the shared instance; later calls return the same object, whose fields hold
     * the last load.
     */
    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    /**
     * 加载激励视频
     * CJ-10001：网络状态较差
     * CJ-10002：数据解析失败
     * CJ-10004：广告填充失败
     * CJ-10005：初始化未成功
     * CJ-10006：context为null
     * CJ-10007：未load成功就进行展示
     * CJ-10008：加载超时
     *
     * @param id 广告ID
     */
    public void loadReward(String id) {
        id.equals(adId);
        // adId changes before reset and parsing, so the cache key, the loaders and the later
        // reload all use the new id.
        adId = id;
        // reset must run before any parsing, because parseResponse posts work onto the handler
        // that reset builds and reads the counters that reset zeroes.
        reset();

        new ConfigLoader().refreshSourceKey();
        // Elapsed time is measured from here, so time spent on the config request counts toward
        // the reported load time.
        time = System.currentTimeMillis();
        AdLog.logInfo("开始调用Reward", id);

        //优先使用缓存的配置
        if (!PrefsStore.getString(context, "ad" + adId).equals("")) {
            // A stored config is parsed at once with an empty request id, so that config's own
            // "rId" becomes requestId; the network answer below then only refreshes the store for
            // the next load.
            String s = PrefsStore.getString(context, "ad" + adId);
            parseResponse(s, "");
        }

        // The timeout is scheduled after a cached parse, so it uses that config's "load" value.
        // Without a cache it uses the value left by the previous parse, or 10000 on the first
        // load. removeCallbacks drops a timeout still pending from an earlier load.
        AdConfig.mainHandler.removeCallbacks(loadTimeoutTask);
        AdConfig.mainHandler.postDelayed(loadTimeoutTask, loadTimeout);
        Map<String, Object> appParams = new HashMap<>();
        appParams.put("appKey", AdConfig.cjAppKey);
        appParams.put("advertId", id);
        RewardApi.postDeviceInfo(context, ApiEndpoints.endpoint1, appParams, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                // A network failure fails the load only when no stored config drove it; both fail
                // tasks are posted because neither list will start.
                String s1 = PrefsStore.getString(context, "ad" + adId);
                if (s1.equals("")) {
                    errorCode = "CJ-10001";
                    errorMessage = "网络状态较差，请稍后重试~";
                    AdConfig.mainHandler.post(bidFailTask);
                    AdConfig.mainHandler.post(fillFailTask);
                }
            }

            @Override
            public void onResponse(String response) {
                // The response is parsed, with a freshly generated request id, only when no stored
                // copy existed; it is stored either way, so the next load starts from it without
                // waiting.
                String s1 = PrefsStore.getString(context, "ad" + adId);
                if (s1.equals("")) {
                    parseResponse(response, AdConfig.generateRequestId());
                }
                PrefsStore.putString(context, "ad" + adId, response);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Clears per-load state. loadTimeout, concurrency, lineCount, fillLimit, lastKey,
     * lastPlatform, lastHasPrice, supAdapter, context and callback keep their values.
     */
    public void reset() {
        discountRate = 0;
        currentKey = "";
        platform = "";
        requestId = "";
        adToken = "";
        lastPrice = -1;
        bidcount = 0;
        dataCount = 0;
        isLowPriority = false;
        isFronted = false;
        dataIndex = 0;
        waitCount = 0;
        priorityWaitCount = 0;
        rewarded = false;
        iso = false;
        isol = false;
        bestPrice = -1;
        bfIndex = 0;
        isLoad = false;
        isLoadTimeout = false;
        // ready turns false again when the load settles, whether it succeeds or fails.
        ready = true;
        // The previous load's instances leave the maps, so this load's win/loss notices reach
        // only its own channels. Instances are dropped, not released: the last winner may still
        // be showing.
        gdtAds.clear();
        csjAds.clear();
        ksAds.clear();
        sigAds.clear();
        bdAds.clear();
        qmAds.clear();
        tkAds.clear();
        zyAds.clear();
        jyAds.clear();
        wmAds.clear();
        hxAds.clear();
        fwAds.clear();
        // The worker is started before its looper is read; handler must exist before parseResponse
        // posts to it.
        AdConfig.startWorker();
        handler = new Handler(AdConfig.handlerThread.getLooper());
    }

    public final void parseResponse(String response, String requestId) {
        // Parsing runs only when AdConfig.isInitCalled is set; otherwise the load fails with
        // CJ-10005 through both fail tasks.
        if (AdConfig.isInitCalled){
            try {
                JSONObject res = new JSONObject(response);
                // Code 1 means the config is usable; any other code becomes the error "CJ-" plus
                // that number, so code 3 gives "CJ-3" with the server's message.
                int code = res.optInt("code");
                String msg = res.optString("message");
                if (code == 1) {
                    dataList = res.optJSONArray("data");
                    bidList = res.optJSONArray("bid");

                    // An explicit id wins; the cached path passes an empty string, so the config's
                    // "rId" is used.
                    if (!requestId.equals("")) {
                        this.requestId = requestId;
                    } else {
                        this.requestId = res.optString("rId");
                    }
                    // optInt returns 0 for a missing key, so a missing "con" gives 6 and a missing
                    // "load" gives 5000.
                    concurrency = res.optInt("con");
                    if (concurrency < 1){
                        concurrency = 6;
                    }
                    // A missing "fp" or "lns" becomes 0: no fallback, and gdt is skipped on a
                    // device without a SIM.
                    fillLimit=res.optInt("fp");
                    lineCount=res.optInt("lns");
                    discountRate = res.optInt("mId");
                    loadTimeout = res.optInt("load");
                    if (loadTimeout < 100){
                        loadTimeout = 5000;
                    }
                    // A missing array counts as empty, so both walks run zero iterations and
                    // report their side as failed.
                    dataCount = dataList == null ? 0 : dataList.length();
                    bidcount = bidList == null ? 0 : bidList.length();

                    AdLog.logInfo("reward-http", this.requestId + "-" + concurrency+"-"+lineCount);
                    // initPhase 1 starts the 200 ms polling in waitInitTask; any other value
                    // starts both lists at once. Both tasks share the worker handler, so they run
                    // one after the other in the order they were posted.
                    if (AdConfig.initPhase == 1) {//初始化未完成
                        AdLog.logVerbose("reward", "waitInit");
                        handler.postDelayed(waitInitTask, 200);
                    } else {
                        handler.post(loadDataTask);
                        handler.post(bidTask);
                    }
                } else {
                    errorCode = "CJ-" + code;
                    errorMessage = msg;

                    AdConfig.mainHandler.post(bidFailTask);
                    AdConfig.mainHandler.post(fillFailTask);
                }
            } catch (Exception ex) {
                // Any exception, such as malformed JSON or a missing array entry, fails the load
                // with CJ-10002 through both sides.
                errorCode = "CJ-10002";
                errorMessage = "数据解析失败";
                AdConfig.mainHandler.post(bidFailTask);
                AdConfig.mainHandler.post(fillFailTask);
            }
        }else {
            errorCode = "CJ-10005";
            errorMessage = "请检查初始化是否成功";
            AdConfig.mainHandler.post(bidFailTask);
            AdConfig.mainHandler.post(fillFailTask);
        }


    }

    /**
     * Launches every remaining bid entry in one pass. Each entry is counted in priorityWaitCount
     * before its load is posted to the main handler, and the results come back through
     * bidListener.
     */
    public final void loadBidAds(JSONArray data, int bfIndex) {

        // Only the bid side signals here; the data side posts its own fail task, and the error
        // fires once both have run.
        if (context == null) {
            errorCode = "CJ-10006";
            errorMessage = "Context为null";
            AdConfig.mainHandler.post(fillFailTask);
            return;
        }



        // The bound bfIndex + bidcount always reaches past the end, so the inner break stops the
        // loop at bidcount. For example, bidcount 3 and bfIndex 0 launch entries 0 to 2 and leave
        // bfIndex at 3, and a later call breaks at once.
        for (int index = bfIndex; index < bfIndex + bidcount; index++) {
            if (index < bidcount) {
                JSONObject item = data.optJSONObject(index);

                // bfIndex moves forward before the switch, so a skipped or unknown entry is never
                // retried.
                this.bfIndex = index + 1;
                String plat = item.optString("plat");
                int sort = item.optInt("sort");
                String id1 = item.optString("id");

                // A suffix after the first dash is dropped, so "ks-2" loads as "ks"; a code that
                // starts with a dash stays whole and falls to default.
                if (plat != null && plat.indexOf("-") > 0) {
                    plat = plat.substring(0, plat.indexOf("-"));
                }
                // The token is read for every entry but used only by ks and bd.
                String token = item.optString("token");
                switch (plat) {
                    case "gdt":
                        // gdt is checked in order: the SIM rule, then AdConfig.gdtLimit against
                        // PrefsStore.getDailyRewardCount, then the id and enabled flag.
                        if (lineCount == 0 && AdConfig.hasSim == 0) {
                            AdLog.logVerbose("reward----" + plat, "无手机卡，跳过");
                        } else if (AdConfig.gdtLimit <= PrefsStore.getDailyRewardCount(context)) {
                            AdLog.logVerbose("reward----" + plat, "优量汇已达到次数限制，不再请求优量汇广告");
                        } else if (!TextUtils.isEmpty(id1) && AdConfig.isGdtEnabled) {
                            loadGdtAd(id1.trim(), sort,true, bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "csj":
                        // "csj" and "gm" both load through loadGmAd into csjAds and differ only in
                        // the enabled flag they check.
                        if (!TextUtils.isEmpty(id1) && AdConfig.isCsjEnabled) {
                            loadGmAd(id1.trim(), sort, true,bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "ks":
                        if (!TextUtils.isEmpty(id1) && AdConfig.isKsEnabled) {
                            loadKsAd(id1.trim(), sort, token,true, bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "sig":
                        if (!TextUtils.isEmpty(id1) && AdConfig.isSigEnabled) {
                            loadSigAd(id1.trim(), sort,true, bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "gm":
                        if (!TextUtils.isEmpty(id1) && AdConfig.isGroMoreEnabled) {
                            loadGmAd(id1.trim(), sort,true, bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "bd":
                        if (!TextUtils.isEmpty(id1) && AdConfig.isBdEnabled) {
                            loadBdAd(id1.trim(),sort,token,true, bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "qm":
                        if (!TextUtils.isEmpty(id1) && AdConfig.isQmEnabled) {
                            loadQmAd(id1.trim(), sort,true, bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "tk":
                        if (!TextUtils.isEmpty(id1) && AdConfig.isTkEnabled) {
                            loadTkAd(id1.trim(), sort,true, bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "zy":
                        if (!TextUtils.isEmpty(id1) && AdConfig.isZyEnabled) {
                            loadZyAd(id1.trim(), sort,true, bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "jy":
                        if (!TextUtils.isEmpty(id1) && AdConfig.isJyEnabled) {
                            loadJyAd(id1.trim(), sort,true, bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "wm":
                        if (!TextUtils.isEmpty(id1) && AdConfig.isWmEnabled) {
                            loadWmAd(id1.trim(), sort,true, bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "hx":
                        if (!TextUtils.isEmpty(id1) && AdConfig.isHxEnabled) {
                            loadHxAd(id1.trim(), sort,true, bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "fw":
                        if (!TextUtils.isEmpty(id1) && AdConfig.isFwEnabled) {
                            loadFwAd(id1.trim(), sort,true, bidListener);
                        } else {
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    default:
                        // Unknown codes are logged and skipped without being counted, so they
                        // never hold the load open.
                        AdLog.logVerbose("reward----" + plat, "不在正规渠道内，请联系广告商且提供log日志");
                        break;
                }
            } else {
                break;
            }

        }
        //没有bid渠道在加载且没有价格
        if (priorityWaitCount <= 0 && bestPrice < 0) {
            // The check runs on every call, including the rechecks from bidListener, so the bid
            // side signals failure as soon as nothing is waiting and nothing has a price.
            errorCode = "CJ-10004";
            errorMessage = "广告填充失败，请稍后尝试~";

            AdConfig.mainHandler.post(fillFailTask);
        }
    }

    /**
     * Walks the data list from start, launching up to length channels and stopping once
     * concurrency loads are in flight. It runs first with a batch of concurrency, then with 1 from
     * dataListener to replace a failed channel.
     */
    public final void loadDataAds(JSONArray data, int start, int length) {
        if (context == null) {
            errorCode = "CJ-10006";
            errorMessage = "context为null";
            AdConfig.mainHandler.post(bidFailTask);
            return;
        }

        // Every skipped entry below adds one to length, so skips do not use up the batch. For
        // example, start 0 and length 3 with entry 1 unknown launch entries 0, 2 and 3, as long as
        // they exist and concurrency allows.
        for (int i = start; i < start + length; i++) {
            if ((dataCount - 1) >= i) {
                JSONObject item = data.optJSONObject(i);
                // dataIndex moves forward before the price check, so a stop below still leaves it
                // one past this entry.
                this.dataIndex = i + 1;
                String plat = item.optString("plat");
                int sort = item.optInt("sort");
                String id2 = item.optString("id");
                if (plat != null && plat.indexOf("-") > 0) {
                    plat = plat.substring(0, plat.indexOf("-"));
                }
                String token = item.optString("token");

                //按折扣换算后的价格
                int ecpm1 = discountRate != 0 ? (int) (sort * (10000.0 - discountRate) / 10000.0) : sort;
                // The walk goes on only while each discounted floor is at least the current best.
                // With discountRate 2000, a sort of 500 becomes 400, which stops the walk against
                // a best of 450. dataCount is then cut to this entry's index, so no later entry is
                // ever tried.
                if (ecpm1 < bestPrice) {
                    AdLog.logVerbose("reward", "已有更高价格：" + plat + "-" + id2);
                    dataCount = dataIndex - 1;
                    // When this call launched nothing, onLoaded is posted here so that the load
                    // can still settle; its guard still waits for channels launched by earlier
                    // calls.
                    if (i == start) {
                        AdConfig.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listenerProxy.onLoaded();
                            }
                        });
                    }
                    return;
                }


                switch (plat) {
                    case "gdt":
                        if (lineCount == 0 && AdConfig.hasSim == 0) {
                            // Every skip branch below widens the batch by one in the same way.
                            length++;
                            AdLog.logVerbose("reward----" + plat, "无手机卡，跳过");
                        } else if (AdConfig.gdtLimit <= PrefsStore.getDailyRewardCount(context)) {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "优量汇已达到次数限制，不再请求优量汇广告");
                        } else if (!TextUtils.isEmpty(id2) && AdConfig.isGdtEnabled) {
                            loadGdtAd(id2.trim(), sort,false, dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "csj":
                        if (!TextUtils.isEmpty(id2) && AdConfig.isCsjEnabled) {
                            loadGmAd(id2.trim(), sort, false,dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "ks":
                        if (!TextUtils.isEmpty(id2) && AdConfig.isKsEnabled) {
                            loadKsAd(id2.trim(), sort, token,false, dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "sig":
                        if (!TextUtils.isEmpty(id2) && AdConfig.isSigEnabled) {
                            loadSigAd(id2.trim(), sort,false, dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "gm":
                        if (!TextUtils.isEmpty(id2) && AdConfig.isGroMoreEnabled) {
                            loadGmAd(id2.trim(), sort,false, dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "bd":
                        if (!TextUtils.isEmpty(id2) && AdConfig.isBdEnabled) {
                            loadBdAd(id2.trim(),sort,token,false, dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "qm":
                        if (!TextUtils.isEmpty(id2) && AdConfig.isQmEnabled) {
                            loadQmAd(id2.trim(), sort,false, dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "tk":
                        if (!TextUtils.isEmpty(id2) && AdConfig.isTkEnabled) {
                            loadTkAd(id2.trim(), sort,false, dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "zy":
                        if (!TextUtils.isEmpty(id2) && AdConfig.isZyEnabled) {
                            loadZyAd(id2.trim(), sort,false, dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "jy":
                        if (!TextUtils.isEmpty(id2) && AdConfig.isJyEnabled) {
                            loadJyAd(id2.trim(), sort,false, dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "wm":
                        if (!TextUtils.isEmpty(id2) && AdConfig.isWmEnabled) {
                            loadWmAd(id2.trim(), sort,false, dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "hx":
                        if (!TextUtils.isEmpty(id2) && AdConfig.isHxEnabled) {
                            loadHxAd(id2.trim(), sort,false, dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    case "fw":
                        if (!TextUtils.isEmpty(id2) && AdConfig.isFwEnabled) {
                            loadFwAd(id2.trim(), sort,false, dataListener);
                        } else {
                            length++;
                            AdLog.logVerbose("reward----" + plat, "未初始化，跳过");
                        }
                        break;
                    default:
                        length++;
                        AdLog.logVerbose("reward----" + plat, "不在正规渠道内，请联系广告商且提供log日志");
                        break;
                }
            } else {
                break;
            }
            // Checked after each entry, since countWait has already raised waitCount before the
            // load was posted.
            if (waitCount >= concurrency) {
                break;
            }
        }

        // Channels in flight will answer through dataListener, which either continues the walk or
        // settles the load.
        if (waitCount > 0) return;

        /*如果没有填充到广告*/
        if (fillLimit >= 1 && !isFronted) {
            // isFronted is set first, so later passes cannot start the fallback twice. The
            // fallback counts in waitCount and answers through dataListener, and it starts even
            // when the bid side already has a price.
            isFronted = true;
            loadSupAd(fillLimit,dataListener);
            return;
        }
        //data已全部请求且没有填充到广告
        if (bestPrice < 0 && fillLimit < 1 && dataIndex >= dataCount) {
            // Only the data side signals here; the load fails once fillFailTask has also run and
            // no price exists.
            errorCode = "CJ-10004";
            errorMessage = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(bidFailTask);
        }


    }

    /**
     * Every channel loader follows this pattern. countWait runs on the calling thread so the
     * worker sees the count at once; then, on the main handler, a new instance is created and
     * stored under its channel ad id, replacing any earlier one with that id, given the floor sort
     * and discountRate, and loaded with listenerProxy for user events and listener for the price
     * outcome.
     */
    public final void loadFwAd(String adId, int sort, boolean isBidding,EventListener listener) {
        countWait(isBidding);

        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fwAds.put(adId, new AdManager().withBiddingEnabled(isBidding));
                fwAds.get(adId).withFloorPrice(sort).withSoundOn(allowAd)
                        .withDiscountRate(discountRate).loadRewardVideo(context,RewardAdManager.this.adId, adId,RewardAdManager.this.requestId,listenerProxy, listener);
            }
        });

    }

    /**
     * Same pattern; no sound setting is passed to hx.
     */
    public final void loadHxAd(String adId, int sort, boolean isBidding,EventListener listener) {
        countWait(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                hxAds.put(adId, new HxAdManager().withBiddingEnabled(isBidding));
                hxAds.get(adId).withPrice(sort).withDiscountRate(discountRate).loadReward(context, RewardAdManager.this.adId, adId,  RewardAdManager.this.requestId, listenerProxy,listener);
            }
        });
    }

    /**
     * Same pattern; allowAd goes to setSoundOn.
     */
    public final void loadWmAd(String adId, int sort, boolean isBidding, EventListener listener) {
        countWait(isBidding);

        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                wmAds.put(adId, new WmAdLoader().setBiddingEnabled(isBidding));
                wmAds.get(adId).setBidFloor(sort).setSoundOn(allowAd)
                        .setDiscountRate(discountRate).loadRewardVideo(context,RewardAdManager.this.adId, adId,RewardAdManager.this.requestId,listenerProxy, listener);
            }
        });
    }

    /**
     * Same pattern; allowAd is passed to setMuted.
     */
    public final void loadJyAd(String adId, int sort, boolean isBidding,EventListener listener) {
        countWait(isBidding);

        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                jyAds.put(adId, new JyAdManager().setBidding(isBidding));
                jyAds.get(adId).setFloorPrice(sort).setMuted(allowAd)
                        .setDiscountRate(discountRate).loadRewardVideo(context,RewardAdManager.this.adId, adId,RewardAdManager.this.requestId,listenerProxy, listener);
            }
        });
    }

    /**
     * Same pattern; discountRate goes through setWidth, and no sound setting is passed.
     */
    public final void loadZyAd(String adId, int sort, boolean isBidding,EventListener listener) {
        countWait(isBidding);

        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                zyAds.put(adId, new AdLoader().setBidding(isBidding));
                zyAds.get(adId).setPrice(sort).setWidth(discountRate).loadRewardVideo(context,RewardAdManager.this.adId, adId,RewardAdManager.this.requestId,listenerProxy, listener);
            }
        });
    }

    /**
     * The requestId comes before the channel ad id here; argument order differs between loaders
     * and must follow each signature.
     */
    public final void loadTkAd(String adId, int sort, boolean isBidding,EventListener listener) {
        countWait(isBidding);

        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                tkAds.put(adId, new MediationAdLoader().setBiddingEnabled(isBidding));
                tkAds.get(adId).setPrice(sort).setDiscountRate(discountRate)
                        .loadRewardVideo(context,RewardAdManager.this.adId,RewardAdManager.this.requestId, adId,listenerProxy, listener);
            }
        });
    }

    /**
     * This loader takes the channel ad id before the placement id.
     */
    public final void loadQmAd(String adId, int sort, boolean isBidding,EventListener listener) {
        countWait(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                qmAds.put(adId, new AdLoader2().setBidding(isBidding));
                qmAds.get(adId).setBiddingDiscount(discountRate).setPrice(sort).loadReward(context, adId,RewardAdManager.this.adId, RewardAdManager.this.requestId,listenerProxy,listener);
            }
        });

    }

    /**
     * The config token goes to setInitMode and discountRate to setLossRate.
     */
    public final void loadBdAd(String adId, int sort,String appId, boolean isBidding, EventListener listener) {
        countWait(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bdAds.put(adId, new BaiduAdManager().setBiddingEnabled(isBidding));
                bdAds.get(adId).setLossRate(discountRate).setInitMode(appId).setEcpmFloor(sort)
                        .loadRewardVideo(context, adId,RewardAdManager.this.adId,RewardAdManager.this.requestId, listenerProxy,listener);
            }
        });

    }

    /**
     * discountRate goes through setFetchDelay, and requestId is the first load argument.
     */
    public final void loadSigAd(String adId, int sort, boolean isBidding,EventListener listener) {
        countWait(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sigAds.put(adId, new SigmobAdManager().setBiddingEnabled(isBidding));
                sigAds.get(adId).setFetchDelay(discountRate).setBidFloor(sort)
                        .loadReward(context, RewardAdManager.this.requestId, adId,RewardAdManager.this.adId, listenerProxy,listener);
            }
        });


    }

    /**
     * The config token goes to setAppId and discountRate to setMinEcpm; sound is set later, at
     * show.
     */
    public final void loadKsAd(String adId, int sort, String streamAppId,boolean isBidding,EventListener listener) {
        countWait(isBidding);

        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ksAds.put(adId, new KsAdLoader().setBiddingEnabled(isBidding));
                ksAds.get(adId).setMinEcpm(discountRate).setAppId(streamAppId).setBidFloor(sort)
                        .loadRewardVideoAd(context,RewardAdManager.this.requestId, adId,RewardAdManager.this.adId,listenerProxy,listener);
            }
        });
    }


    /**
     * Serves both "csj" and "gm" entries; each instance goes into csjAds whichever code loaded it.
     */
    public final void loadGmAd(String adId, int sort, boolean isBidding,  EventListener listener) {
        countWait(isBidding);

        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                csjAds.put(adId, new CsjAdLoader().setBiddingEnabled(isBidding));
                csjAds.get(adId).setBidLossRate(discountRate).setEcpm(sort)
                        .loadReward(context, adId, RewardAdManager.this.adId,RewardAdManager.this.requestId, listenerProxy,listener);
            }
        });


    }


    /**
     * Only gdt entries pass the SIM and daily-count checks before reaching this method.
     */
    public final void loadGdtAd(String adId, int sort,boolean isBidding,  EventListener listener) {
        countWait(isBidding);

        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                gdtAds.put(adId, new GdtAdLoader().setBiddingMode(isBidding));
                gdtAds.get(adId).setDiscountRate(discountRate).setSoundOn(allowAd)
                        .setBidPrice(sort).loadReward(context, adId,RewardAdManager.this.adId,RewardAdManager.this.requestId, listenerProxy,listener);
            }
        });

    }

    /**
     * Marks the data side done. It is posted by loadDataAds and by config errors, and fails the
     * load only if the bid side has also finished and nothing has settled.
     */
    public Runnable bidFailTask = new Runnable() {
        @Override
        public void run() {
            isol = true;
            if (iso&& isol && !isLoad) {
                listenerProxy.onError(errorCode, errorMessage);
            }
        }
    };

    /**
     * Marks the bid side done and fails the load only if the data side has also finished and no
     * price exists; isLoad is not tested here, but onError tests it.
     */
    public Runnable fillFailTask = new Runnable() {
        @Override
        public void run() {
            iso = true;
            if (iso&& isol && bestPrice < 0) {
                listenerProxy.onError(errorCode, errorMessage);
            }
        }
    };
    /**
     * Runs on the main handler loadTimeout ms after loadReward. With a price, the load settles as
     * a success even while channels are still pending, because isLoadTimeout lifts onLoaded's
     * waiting checks; without a price it fails with CJ-10008.
     */
    public Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {

            if (isLoad) {
                return;
            }

            isLoadTimeout = true;
            if (bestPrice < 0) {
                errorCode = "CJ-10008";
                errorMessage = "加载超时";
                listenerProxy.onError(errorCode,errorMessage);
                return;
            }

            listenerProxy.onLoaded();


        }
    };

    public Runnable loadDataTask = new Runnable() {
        @Override
        public void run() {
            // The walk starts at dataIndex, so a repost continues where the last one stopped.
            loadDataAds(dataList,dataIndex,concurrency);
        }
    };
    public Runnable bidTask = new Runnable() {
        @Override
        public void run() {
            // Used for the first pass and as the recheck after each bid answer, when it usually
            // launches nothing.
            loadBidAds(bidList, bfIndex);
        }
    };
    /**
     * Retries every 200 ms until AdConfig.initPhase reaches 2, then starts both lists. Polling
     * stops once the load has settled, e.g. by timeout.
     */
    public Runnable waitInitTask = new Runnable() {
        @Override
        public void run() {
            // Once phase 2 is reached, the bid task is posted before the data task, the reverse of
            // parseResponse's order; both then run in sequence on the worker.
            if (AdConfig.initPhase == 2) {
                handler.post(bidTask);
                handler.post(loadDataTask);
                return;
            }
            if (isLoad) {
                return;
            }
            AdLog.logVerbose("reward", "waitInit");
            handler.postDelayed(this, 200);
        }
    };

    /**
     * True only while a winner is held and destroy has not been called; show empties platform, so
     * this is false after a show.
     */
    public boolean isPlatActive() {
        return platform!=null && !platform.equals("")&&!platform.equals("destroy");
    }

    /**
     * Receives results from data-list loaders and from the fallback: onMessage for a channel that
     * failed, and onMessageWithCode for a fill with its price.
     */
    public final EventListener dataListener = new EventListener() {
        @Override
        public void onMessage(String plat, String id) {
            // On this path the destroy check comes before the decrement, so waitCount stays as it
            // was; reset zeroes it on the next load.
            if (platform.equals("destroy")) return;
            removeWaitCount();
            // After the timeout the count still drops, but no replacement is launched.
            if (isLoadTimeout)return;

            //全部返回且已有价格
            if (waitCount <= 0 && dataIndex >= dataCount && bestPrice >= 0) {
                listenerProxy.onLoaded();
                return;
            }
            //补发下一个
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadDataAds(dataList, dataIndex, 1);
                }
            });

        }

        @Override
        public void onMessageWithCode(String plat, String id, int sort) {
            AdLog.logVerbose("reward-loadSuccess", plat + "-" + id);
            removeWaitCount();
            if (platform.equals("destroy")) return;
            if (isLoadTimeout)return;

            // A higher price turns the old best into the runner-up. From a best of -1: 500 gives
            // best 500 and last -1, then 300 gives last 300, then 800 gives best 800 and last 500.
            if (sort > bestPrice) {
                lastPlatform = platform;
                lastPrice = bestPrice;
                lastHasPrice = isLowPriority;
                // false marks a data-list winner, which the gdt loss notices receive through
                // reportReward.
                isLowPriority = false;
                lastKey = currentKey;

                bestPrice = sort;
                platform = plat;
                currentKey = id;
            } else if (sort > lastPrice) {
                lastPrice = sort;
            }

            // Once no data channel is pending after a fill, dataCount is cut to dataIndex - 1, so
            // the rest of the list is never tried and onLoaded sees it as finished; a fill never
            // launches a replacement.
            if (waitCount <= 0) {
                AdLog.logVerbose("reward", "-fallsLoadSize<=0" );
                dataCount = dataIndex - 1;


                listenerProxy.onLoaded();
            }

        }
    };


    /**
     * Counterpart of dataListener for bid-list loaders. It lowers priorityWaitCount and reposts
     * bidTask, which by then only rechecks whether the bid side has failed.
     */
    public final EventListener bidListener = new EventListener() {
        @Override
        public void onMessage(String plat, String id) {
            removePriorityWait();

            if (platform.equals("destroy") || isLoadTimeout)return;

            // Nothing pending and a price is held, so onLoaded is tried; it still waits for the
            // data side unless the timeout has fired.
            if (priorityWaitCount <= 0 && bestPrice >= 0) {
                listenerProxy.onLoaded();
                return;
            }
            // With no price yet, the recheck in loadBidAds posts fillFailTask once this was the
            // last pending bid.
            handler.post(bidTask);


        }

        @Override
        public void onMessageWithCode(String plat, String id, int sort) {
            AdLog.logVerbose("reward-loadSuccess", plat + "-" + id);
            removePriorityWait();
            if (platform.equals("destroy") || isLoadTimeout)return;

            if (sort > bestPrice) {
                lastPlatform = platform;
                lastPrice = bestPrice;
                lastHasPrice = isLowPriority;
                // true marks a bid-list winner for the gdt loss notices.
                isLowPriority = true;
                lastKey = currentKey;

                bestPrice = sort;
                platform = plat;
                currentKey = id;
            } else if (sort > lastPrice) {
                lastPrice = sort;
            }

            if (priorityWaitCount <= 0) {
                listenerProxy.onLoaded();
                return;
            }
            handler.post(bidTask);
        }
    };

    /**
     * 上报竞价结果，仅执行一次
     */
    public void reportReward() {
        if (rewarded) {
            return;
        }
        // rewarded is cleared only by reset, so this runs once per load: when the load settles, or
        // at show if it has not run yet.
        rewarded = true;
        int ecpm =bestPrice;
        int ecpm1 = lastPrice;
        if (discountRate!=0) {
            // Prices go back from discounted to gross: with discountRate 2000, 800 / 0.8 gives
            // 1000. The compound division stores the double result into the int by truncating
            // toward zero, so a lastPrice of -1 becomes -1.25 and is stored as -1.
            ecpm /= (10000.0 - discountRate) / 10000.0;
            ecpm1 /= (10000.0 - discountRate) / 10000.0;
        }
        long useTime = System.currentTimeMillis() - time;

        // Stats are sent with the elapsed time since loadReward started.
        RewardApi.flushAdStats(context, adId, discountRate, requestId, useTime);
        AdLog.logVerbose("reward", "sendTask");



        // The winner's channel code and gross price for this placement go to
        // AdConfig.savePriceType.
        AdConfig.savePriceType(context,adId,platform,ecpm);

        // The instance whose key equals currentKey receives the runner-up price ecpm1, and every
        // other instance receives the winning price ecpm (gdt also receives isLowPriority and
        // platform). csj, tk and fw instances get no notice here, and wm gets only the win call.
        // When nothing won, currentKey is empty, so each instance gets a loss notice.
        for (Map.Entry<String, GdtAdLoader> entry : gdtAds.entrySet()) {
            GdtAdLoader value = entry.getValue();
            if (entry.getKey().equals(currentKey)) {
                value.reportWin(ecpm1);
            } else {
                value.reportLoss(ecpm,isLowPriority,platform);
            }
        }
        for (Map.Entry<String, KsAdLoader> entry : ksAds.entrySet()) {
            KsAdLoader value = entry.getValue();
            if (entry.getKey().equals(currentKey)) {
                value.applyBidEcpm(ecpm1);
            } else {
                value.reportExposureFailed(ecpm, platform);
            }
        }
        for (Map.Entry<String, SigmobAdManager> entry : sigAds.entrySet()) {
            SigmobAdManager value = entry.getValue();
            if (entry.getKey().equals(currentKey)) {
                value.notifyWin(ecpm1);
            } else {
                value.notifyLoss(ecpm, platform);
            }
        }
        for (Map.Entry<String, BaiduAdManager> entry : bdAds.entrySet()) {
            BaiduAdManager value = entry.getValue();
            if (entry.getKey().equals(currentKey)) {
                value.reportBiddingSuccess(ecpm1);
            } else {
                value.reportBiddingFail(ecpm);
            }
        }
        for (Map.Entry<String, AdLoader2> entry : qmAds.entrySet()) {
            AdLoader2 value = entry.getValue();
            if (entry.getKey().equals(currentKey)) {
                value.sendWinNotice(ecpm1);
            } else {
                value.sendLossNotice(ecpm, platform);
            }
        }
        for (Map.Entry<String, AdLoader> entry : zyAds.entrySet()) {
            AdLoader value = entry.getValue();
            if (entry.getKey().equals(currentKey)) {
                value.notifyWin(ecpm1);
            } else {
                value.notifyLoss(ecpm,platform);
            }
        }
        for (Map.Entry<String, JyAdManager> entry : jyAds.entrySet()) {
            JyAdManager value = entry.getValue();
            if (entry.getKey().equals(currentKey)) {
                value.reportBiddingSuccess(ecpm1);
            } else {
                value.reportBiddingFail(ecpm, platform);
            }
        }
        for (Map.Entry<String, WmAdLoader> entry : wmAds.entrySet()) {
            WmAdLoader value = entry.getValue();
            if (entry.getKey().equals(currentKey)) {
                value.sendWinNotice();
            }
        }
        for (Map.Entry<String, HxAdManager> entry : hxAds.entrySet()) {
            HxAdManager value = entry.getValue();
            if (entry.getKey().equals(currentKey)) {
                value.notifyWin(ecpm);
            } else {
                value.notifyLoss(ecpm, platform);
            }
        }


    }

    public int getPrice() {
        // Returns 0 when discountRate is 0. Otherwise it returns bestPrice still in discounted
        // form, without reportReward's conversion, and -1 when nothing filled.
        if (discountRate == 0) {
            return 0;
        }
        return bestPrice;
    }

    /**
     * The setters return this for chaining. context must be set before loadReward, or the list
     * walks fail with CJ-10006; a null listener makes every event silent.
     */
    public RewardAdManager setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
        return this;
    }

    public RewardAdManager setListener(RewardListener listener) {
        this.callback = listener;
        return this;
    }

    public RewardAdManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public RewardAdManager setPlat(String plat) {
        this.mPlat = plat;
        return this;
    }

    public final void addWaitCount() {
        ++waitCount;
    }

    public final void removeWaitCount() {
        --waitCount;
    }

    public final void addPriorityWait() {
        ++priorityWaitCount;
    }

    public final void removePriorityWait() {
        --priorityWaitCount;
    }

    /**
     * Called at the start of every load method, before the post, so the worker's concurrency check
     * in loadDataAds already sees the new load.
     */
    public final void countWait(boolean isB) {
        if (isB) {
            addPriorityWait();
        } else {
            addWaitCount();
        }
    }

    /**
     * Fallback load counted as a data channel: fillLimit goes to setAdPosition and allowAd to
     * setAutoShow. It answers through dataListener like any data entry, and show handles it under
     * the code "sup".
     */
    public final void loadSupAd(final int poison, EventListener dataListener) {
        countWait(false);

        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                supAdapter = new SupAdManager();
                supAdapter.setAdPosition(poison)
                        .setAutoShow(allowAd).loadRewardVideo(context, adId, requestId,listenerProxy, dataListener);
            }
        });

    }

    public void show(Activity activity) {
        // After destroy, show does nothing and sends no callback.
        if ("destroy".equals(platform)) return;
        // reportReward does nothing if it already ran when the load settled.
        reportReward();
        AdLog.logVerbose("reward-show", platform + "-" + currentKey);
        // Without a winner the host gets CJ-10007, and nothing is released.
        if (platform == null || platform.equals("")) {
            if (callback != null) {
                callback.onError("CJ-10007", "请先确认load成功，再进行展示");
            }
            return;
        }
        // The instance is looked up by currentKey in the map for platform and given rewardVerify
        // and mPlat/id before it is shown; a code not listed here shows nothing, but the others
        // are still released and platform is still cleared.
        switch (platform) {
            case "fw":
                fwAds.get(currentKey).withClientRewardVerify(rewardVerify).withScene(mPlat, id);
                fwAds.get(currentKey).showRewardVideo(activity);
                break;
            case "gdt":
                gdtAds.get(currentKey).setFullScreen(rewardVerify).setAppAndPosId(mPlat, id);
                gdtAds.get(currentKey).showRewardVideo(activity);
                break;
            case "gm":
            case "csj":
                csjAds.get(currentKey).setRewardOnShow(rewardVerify).setUserReward(mPlat, id);
                csjAds.get(currentKey).showReward(activity);
                break;
            case "bd":
                bdAds.get(currentKey).setServerRewardVerify(rewardVerify).setSourceInfo(mPlat, id);
                bdAds.get(currentKey).showRewardVideo(activity);
                break;
            case "qm":
                qmAds.get(currentKey).setUseClientReward(rewardVerify).setSourceInfo(mPlat, id);
                qmAds.get(currentKey).showRewardVideo(activity);
                break;
            case "ks":
                ksAds.get(currentKey).setExpressFlag(rewardVerify).setTag(mPlat, id).setVideoSoundEnabled(allowAd);
                ksAds.get(currentKey).showRewardVideoAd(activity);
                break;
            case "sig":
                sigAds.get(currentKey).setDisableAutoHide(rewardVerify).setRequestInfo(mPlat, id);
                sigAds.get(currentKey).showReward(activity);
                break;
            case "zy":
                zyAds.get(currentKey).setLoadOnly(rewardVerify).setError(mPlat, id);
                zyAds.get(currentKey).showRewardVideo(activity);
                break;
            case "tk":
                tkAds.get(currentKey).setRewardReportEnabled(rewardVerify).setUnitInfo(mPlat, id);
                tkAds.get(currentKey).showRewardVideo(activity);
                break;
            case "jy":
                jyAds.get(currentKey).setServerSideVerify(rewardVerify).setRewardInfo(mPlat, id);
                jyAds.get(currentKey).showRewardVideo(activity);
                break;
            case "wm":
                wmAds.get(currentKey).setReportEnabled(rewardVerify).setMediaKeys(mPlat, id);
                wmAds.get(currentKey).showRewardVideo(activity);
                break;
            case "hx":
                hxAds.get(currentKey).withReportEnabled(rewardVerify).withUserInfo(mPlat, id);
                hxAds.get(currentKey).showRewardVideo(activity);
                break;
            case "sup":
                supAdapter.setReportEnabled(rewardVerify).setSlotAndAdUnit(mPlat, id);
                supAdapter.showRewardVideo(activity);
                break;
        }
        // The non-winning instances from both lists are released. platform is then emptied, so a
        // second show reports CJ-10007 until a new load succeeds.
        releaseOtherAds(currentKey);
        platform = "";
    }

    public final void releaseOtherAds(String winner) {
        // Both lists are walked because the winner may have come from either.
        releaseAdsExcept(dataList, winner);
        releaseAdsExcept(bidList, winner);
    }

    /**
     * Walks the config entries, strips the code suffix as the loaders did, and releases and
     * removes the instance of every entry whose id differs from winner; the winner is matched by
     * id alone. jy, hx and fw entries reach default and stay in their maps until reset or destroy.
     */
    public final void releaseAdsExcept(JSONArray data, String winner) {
        // A list that was never parsed is null and is skipped.
        if (data!=null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                String plat = item.optString("plat");
                String id1 = item.optString("id");
                if (plat != null && plat.indexOf("-") > 0) {
                    plat = plat.substring(0, plat.indexOf("-"));
                }

                if (!id1.equals(winner)) {
                    switch (plat) {
                        case "gdt":
                            if (gdtAds.get(id1) != null) {
                                gdtAds.get(id1).releaseRewardVideo();
                                gdtAds.remove(id1);
                            }
                            break;
                        case "csj":
                        case "gm":
                            if (csjAds.get(id1) != null) {
                                csjAds.get(id1).releaseRewardVideo();
                                csjAds.remove(id1);
                            }
                            break;
                        case "ks":
                            if (ksAds.get(id1) != null) {
                                ksAds.get(id1).releaseRewardVideoAd();
                                ksAds.remove(id1);
                            }
                            break;
                        case "sig":
                            if (sigAds.get(id1) != null) {
                                sigAds.get(id1).destroyReward();
                                sigAds.remove(id1);
                            }
                            break;
                        case "qm":
                            if (qmAds.get(id1) != null) {
                                qmAds.get(id1).destroyAd();
                                qmAds.remove(id1);
                            }

                            break;
                        case "tk":
                            if (tkAds.get(id1) != null) {
                                tkAds.get(id1).release();
                                tkAds.remove(id1);
                            }
                            break;
                        case "bd":
                            if (bdAds.get(id1) != null) {
                                bdAds.get(id1).clearRewardVideoAd();
                                bdAds.remove(id1);
                            }
                            break;

                        case "zy":
                            if (zyAds.get(id1) != null) {
                                zyAds.get(id1).destroyRewardVideo();
                                zyAds.remove(id1);
                            }
                            break;

                        case "wm":
                            if (wmAds.get(id1) != null) {
                                wmAds.get(id1).destroyRewardVideo();
                                wmAds.remove(id1);
                            }
                            break;

                        default:
                            break;

                    }
                }
            }
        }

    }

    public void destroy() {
        // The "destroy" marker stops the listeners and show from acting. The next loadReward
        // clears it through reset, but context stays null until setContext is called again, so a
        // later load fails with CJ-10006.
        platform = "destroy";
        currentKey = "";
        bidcount = 0;
        dataCount = 0;
        context = null;


        // Instances are released channel by channel, and then all twelve maps are emptied.
        for (Map.Entry<String, GdtAdLoader> entry : gdtAds.entrySet()) {
            entry.getValue().releaseRewardVideo();
        }
        for (Map.Entry<String, BaiduAdManager> entry : bdAds.entrySet()) {
            entry.getValue().clearRewardVideoAd();
        }
        for (Map.Entry<String, CsjAdLoader> entry : csjAds.entrySet()) {
            entry.getValue().releaseRewardVideo();
        }
        for (Map.Entry<String, KsAdLoader> entry : ksAds.entrySet()) {
            entry.getValue().releaseRewardVideoAd();
        }
        for (Map.Entry<String, SigmobAdManager> entry : sigAds.entrySet()) {
            entry.getValue().destroyReward();
        }
        for (Map.Entry<String, AdLoader2> entry : qmAds.entrySet()) {
            entry.getValue().destroyAd();
        }
        for (Map.Entry<String, AdLoader> entry : zyAds.entrySet()) {
            entry.getValue().destroyRewardVideo();
        }
        for (Map.Entry<String, WmAdLoader> entry : wmAds.entrySet()) {
            entry.getValue().destroyRewardVideo();
        }
        for (Map.Entry<String, HxAdManager> entry : hxAds.entrySet()) {
            entry.getValue().destroyRewardVideo();
        }
        for (Map.Entry<String, MediationAdLoader> entry : tkAds.entrySet()) {
            entry.getValue().release();
        }
        hxAds.clear();
        bdAds.clear();
        gdtAds.clear();
        csjAds.clear();
        sigAds.clear();
        qmAds.clear();
        ksAds.clear();
        zyAds.clear();
        wmAds.clear();
        tkAds.clear();
        jyAds.clear();
        fwAds.clear();


    }
}
