/*
 * Runs one native express ad load as a price auction across many ad platforms and hands the
 * winning view to the caller's ViewListener. loadAd gets the slot configuration, using a cached
 * copy first and refreshing it from the network, and parseResponse splits it into a waterfall list
 * ("data") and a bidding list ("bid"). Each list is walked on a worker Handler with at most
 * maxConcurrency loads in flight. Platform loaders report back through bidLoadListener (waterfall)
 * or adLoadListener (bidding), which track the best and second prices and launch more entries as
 * slots free up. Once nothing is in flight and both lists are walked, or loadTimeoutTask fires,
 * adEventHandler.onViewDetached picks the winner's view, and reportResult sends win and loss
 * notices and releases the losing loaders. The busy flag marks the auction as decided, so later
 * outcomes are not delivered.
 */
package ad.banner;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.callback.ViewListener;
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
import ad.mediation.JdAdManager;
import ad.mediation.JyAdManager;
import ad.mediation.KsAdLoader;
import ad.mediation.MediationAdLoader;
import ad.mediation.WmAdLoader;

/**
 * One instance can serve repeated loads. resetState clears the per-load auction state on every
 * loadAd. timeout, maxConcurrency, layoutMode, retryCount and reported keep their last values, and
 * loaders stay in their maps until removeOutdatedAds, destroy or a later put with the same id
 * replaces them.
 */
public class NativeExpressAd2 {
    /**
     * Last failure code and message. They are stored first and reach onError later, through the
     * timeout join tasks or a settle attempt.
     */
    public String errorCode;
    public String errorMsg;
    /**
     * One past the last waterfall entry that requestAdsByPrice examined, so the next waterfall
     * pass resumes here.
     */
    public int loadIndex;
    /**
     * Starts as the length of adArray. It is lowered to end the waterfall early: on a waterfall
     * success with nothing in flight, or when an entry's discounted price falls below the best.
     */
    public int adCount;
    /**
     * Length of bidArray, or 0 when the response has no "bid" array.
     */
    public int bidCount;
    /**
     * One past the last bidding entry that requestBidAds examined, so a resumed bidding pass
     * starts at the next entry.
     */
    public int cursor;
    /**
     * Runner-up price, -1 until a second price is known. reportResult sends it, with the discount
     * removed, to most winners.
     */
    public int secondPrice;
    /**
     * Cap on in-flight loads, applied to each list on its own: adRequests and bidRequests are each
     * compared against it. The server's "con" overrides it, and a value below 1 falls back to 6.
     */
    public int maxConcurrency = 6;
    /**
     * Discount in parts per 10000, from the server's "mId". 0 means no discount, so neither the
     * waterfall comparison nor reportResult rescales prices.
     */
    public int discount;
    /**
     * Delay in ms for loadTimeoutTask. It is read when loadAd posts the task, and resetState does
     * not reset it, so a value parsed on one load can carry into the next.
     */
    public int timeout = 10000;
    /**
     * In-flight waterfall loads. recordRequest raises it at launch and bidLoadListener lowers it
     * through finishAdRequest.
     */
    public int adRequests;
    /**
     * In-flight bidding loads. recordRequest raises it at launch and adLoadListener lowers it
     * through finishBidRequest.
     */
    public int bidRequests;
    /**
     * Highest price reported by any load in this auction. -1 means none yet, and that sentinel is
     * what every fill-failure branch tests.
     */
    public int bestPrice = -1;
    public int width;
    public int height;
    /**
     * Set to 1 by loadAd and passed to the gdt, gm and ks loads.
     */
    public int adFormat;
    public int retryCount = 0;
    /**
     * Server "lns". When it is 0 and AdConfig.hasSim is 0, both request loops skip gdt entries.
     */
    public int layoutMode = 1;

    /**
     * Request id sent with every platform load and with the stats upload. It comes from the
     * response's rId or from a generated id, depending on which path parsed the config.
     */
    public String requestId;
    /**
     * Key of the current winner in its platform map. The onViewDetached switch, the win/loss split
     * in reportResult and the skip in removeOutdatedAds all read it.
     */
    public String currentId = "";
    /**
     * Platform name reported by the winning load, or "destroy" after destroy; both listeners test
     * for that marker to drop late results.
     */
    public String currentPlatform = "";
    /**
     * Copied from currentPlatform when a view is delivered to the caller.
     */
    public String clickPlatform = "";
    public String adId;

    /**
     * True when the current best came from the bidding list, false when it came from the
     * waterfall. Losing gdt loaders receive it in their loss notice.
     */
    public boolean bidWon;
    /**
     * Makes reportResult run at most once per load, whichever of error delivery or view delivery
     * reaches it first.
     */
    public boolean finished;
    /**
     * Join flags: adTimeoutTask sets fetchDone and bidTimeoutTask sets waitDone, and an error is
     * reported only when both are set.
     */
    public boolean fetchDone;
    public boolean waitDone;
    /**
     * Set once an outcome has been chosen, either in onError or just before view lookup in
     * onViewDetached. loadTimeoutTask, waitInitTask and the settle logic treat it as the auction
     * being closed.
     */
    public boolean busy;
    /**
     * Set by loadTimeoutTask. After it is set, both listeners stop acting on results, and
     * onViewDetached skips its counter and list-end tests.
     */
    public boolean timedOut = false;
    /**
     * Passed into the loaders' sound, mute or flag setters for the wm, fw, jy, gdt, bd and ks
     * platforms.
     */
    public boolean reported = false;

    /**
     * Waterfall ("data") and bidding ("bid") entry lists from the configuration. Each entry
     * carries plat, id, sort and, for some platforms, token.
     */
    public JSONArray adArray;
    public JSONArray bidArray;

    /**
     * Context and caller listener captured by loadAd; every loader launch and the stats upload use
     * this context.
     */
    public Context context;

    public ViewListener listener;

    /**
     * Worker handler bound to AdConfig.handlerThread. resetState recreates it on each load, and
     * both request loops and their resumptions run on it.
     */
    public Handler handler;
    /**
     * Set by loadAd; reportResult measures the auction's elapsed time from it.
     */
    public long startTime;

    /**
     * One loader map per platform, keyed by the trimmed entry id. Loaders stay here after launch
     * so onViewDetached can fetch the winner's view, reportResult can send notices and
     * removeOutdatedAds or destroy can release them.
     */
    public Map<String, GdtAdLoader> gdtAds = new HashMap();
    public Map<String, CsjAdLoader> gmAds = new HashMap();
    public Map<String, KsAdLoader> ksAds = new HashMap();
    public Map<String, BaiduAdManager> bdAds = new HashMap();
    public Map<String, MediationAdLoader> tkAds = new HashMap();
    public Map<String, AdLoader2> qmAds = new HashMap();
    public Map<String, BeiziAdLoader> asAds = new HashMap();
    public Map<String, JyAdManager> jyAds = new HashMap();
    public Map<String, AdLoader> zyAds = new HashMap();
    public Map<String, WmAdLoader> wmAds = new HashMap();
    public Map<String, HxAdManager> hxAds = new HashMap();
    public Map<String, AdManager> fwAds = new HashMap();

    public Map<String, JdAdManager> jdAds = new HashMap();

    /**
     * Handed to every platform loader as its view listener, and also used internally.
     * onViewDetached(null) is the settle step that the listeners, loadTimeoutTask and
     * requestAdsByPrice call to try to close the auction. Click, close and attach callbacks are
     * passed through to the caller on the main thread, and are skipped when no listener was given.
     */
    public ViewListener adEventHandler = new ViewListener() {
        public void onClick(final View view) {
            AdConfig.mainHandler.post(new Runnable() {
                public void run() {
                    if (getListener(NativeExpressAd2.this) != null) {
                        getListener(NativeExpressAd2.this).onClick(view);
                    }
                }
            });
        }

        public void onClose(final View view) {
            AdConfig.mainHandler.post(new Runnable() {
                public void run() {
                    if (getListener(NativeExpressAd2.this) != null) {
                        getListener(NativeExpressAd2.this).onClose(view);
                    }
                }
            });
        }

        // Only the first error is acted on. busy is set at once, so later errors are dropped and a
        // later winner in onViewDetached is never delivered. reportResult runs before the caller
        // hears of the error, so loss notices and loader release still happen.
        public void onError(final String code, final String message) {
            if (!isBusy(NativeExpressAd2.this)) {
                setBusy(NativeExpressAd2.this, true);
                AdConfig.mainHandler.post(new Runnable() {
                    public void run() {
                        reportResult();
                        if (getListener(NativeExpressAd2.this) != null) {
                            getListener(NativeExpressAd2.this).onError(code, message);
                        }
                    }
                });
            }
        }

        public void onViewAttached(final View view) {
            AdConfig.mainHandler.post(new Runnable() {
                public void run() {
                    if (getListener(NativeExpressAd2.this) != null) {
                        getListener(NativeExpressAd2.this).onViewAttached(view);
                    }
                }
            });
        }

        // The view argument is ignored; this method decides the auction. It goes on only when both
        // in-flight counters are zero and both lists are walked to their end (loadIndex >= adCount
        // and cursor >= bidCount), or when timedOut is set, which overrides both tests. Example:
        // bidRequests 0 and adRequests 1 without a timeout does nothing, and the last waterfall
        // load settles on its return.
        public void onViewDetached(View view) {
            View adView = null;
            // 所有请求都已返回或已超时时，才取出最高价的广告展示
            if ((getBidRequests(NativeExpressAd2.this) <= 0 && getAdRequests(NativeExpressAd2.this) <= 0 || isTimedOut(NativeExpressAd2.this)) &&
                    ((getLoadIndex(NativeExpressAd2.this) >= getAdCount(NativeExpressAd2.this) &&
                            getCursor(NativeExpressAd2.this) >= getBidCount(NativeExpressAd2.this)) ||
                            isTimedOut(NativeExpressAd2.this))) {
                // Once busy is set, repeat settle calls from other listeners or the timeout fall
                // through here without effect.
                if (!isBusy(NativeExpressAd2.this)) {
                    // bestPrice still at -1 means no load reported a price, so the auction ends as
                    // a fill failure through onError, which also sets busy.
                    if (getBestPrice(NativeExpressAd2.this) < 0) {
                        setErrorCode(NativeExpressAd2.this, "CJ-10004");
                        setErrorMsg(NativeExpressAd2.this, "广告填充失败，请稍后尝试~");
                        getAdEventHandler(NativeExpressAd2.this).onError(getErrorCode(NativeExpressAd2.this), getErrorMsg(NativeExpressAd2.this));
                        return;
                    }
                    // busy is set before the view lookup, so the load timeout and later settle
                    // calls treat the auction as decided.
                    setBusy(NativeExpressAd2.this, true);

                    // The winning loader is looked up by currentId in the map for currentPlatform.
                    // gm and csj share gmAds because both launch through loadGmAd. Any other
                    // string, including the "destroy" marker, leaves adView null.
                    switch (getCurrentPlatform(NativeExpressAd2.this)) {
                        case "gdt":
                            if (getGdtAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = (getGdtAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this))).getNativeExpressView();
                            }
                            break;
                        case "gm":
                        case "csj":
                            if (getGmAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = getGmAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)).getNativeView();
                            }
                            break;
                        case "ks":
                            if (getKsAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = getKsAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)).getExpressContainer();
                            }
                            break;
                        case "tk":
                            if (getTkAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = getTkAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)).getAdView();
                            }
                            break;
                        case "bd":
                            if (getBdAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = getBdAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)).getAdView();
                            }
                            break;
                        case "qm":
                            if (getQmAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = getQmAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)).createNativeExpressView();
                            }
                            break;
                        case "as":
                            if (getAsAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = getAsAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)).getAdView();
                            }
                            break;
                        case "jy":
                            if (getJyAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = getJyAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)).getNativeExpressView();
                            }
                            break;
                        case "zy":
                            if (getZyAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = getZyAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)).getExpressView();
                            }
                            break;
                        case "wm":
                            if (getWmAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = getWmAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)).getAdView();
                            }
                            break;
                        case "hx":
                            if (getHxAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = getHxAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)).getView();
                            }
                            break;
                        case "fw":
                            if (getFwAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = getFwAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)).getExpressView();
                            }
                            break;
                        case "jd":
                            if (getJdAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)) != null) {
                                adView = getJdAds(NativeExpressAd2.this).get(getCurrentId(NativeExpressAd2.this)).getFeedView();
                            }
                            break;
                        default:
                            break;
                    }
                    // A winner whose loader yields no view is given the same code and message as
                    // an empty auction.
                    if (adView == null) {
                        setErrorCode(NativeExpressAd2.this, "CJ-10004");
                        setErrorMsg(NativeExpressAd2.this, "广告填充失败，请稍后尝试~");
                        getAdEventHandler(NativeExpressAd2.this).onError(getErrorCode(NativeExpressAd2.this), getErrorMsg(NativeExpressAd2.this));
                        return;
                    }
                    // The chosen view goes into a final local for the main-thread runnable.
                    // reportResult runs before delivery, so notices are sent and losing loaders
                    // released before the caller gets the view.
                    final View finalAdView = adView;
                    AdConfig.mainHandler.post(new Runnable() {
                        public void run() {
                            reportResult();
                            setClickPlatform(NativeExpressAd2.this, getCurrentPlatform(NativeExpressAd2.this));
                            if (getListener(NativeExpressAd2.this) != null) {
                                getListener(NativeExpressAd2.this).onViewDetached(finalAdView);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Posted on the main handler by loadAd, using the timeout in force at that moment. If the
     * auction is still open, it sets timedOut so both listeners stop acting on results. Then
     * onViewDetached settles on the best price so far, or CJ-10008 is reported when no price has
     * arrived.
     */
    public Runnable loadTimeoutTask = new Runnable() {
        public void run() {
            if (!isBusy(NativeExpressAd2.this)) {
                setTimedOut(NativeExpressAd2.this, true);
                if (getBestPrice(NativeExpressAd2.this) >= 0) {
                    getAdEventHandler(NativeExpressAd2.this).onViewDetached(null);
                } else {
                    setErrorCode(NativeExpressAd2.this, "CJ-10008");
                    setErrorMsg(NativeExpressAd2.this, "加载超时");
                    getAdEventHandler(NativeExpressAd2.this).onError(getErrorCode(NativeExpressAd2.this), getErrorMsg(NativeExpressAd2.this));
                }
            }
        }
    };

    /**
     * bidTimeoutTask and adTimeoutTask form a two-flag join: each sets its own flag, then reports
     * the stored errorCode only if the other has already run. requestAdsByPrice posts this one
     * when the waterfall is exhausted, requestBidAds posts the other when bidding is exhausted,
     * and the fatal paths in loadAd and parseResponse post both. Example: the waterfall runs dry
     * first, so waitDone becomes true but fetchDone is still false, and nothing is reported until
     * bidding also ends empty.
     */
    public Runnable bidTimeoutTask = new Runnable() {
        public void run() {
            setWaitDone(NativeExpressAd2.this, true);
            if (isFetchDone(NativeExpressAd2.this) && isWaitDone(NativeExpressAd2.this) && !isBusy(NativeExpressAd2.this)) {
                getAdEventHandler(NativeExpressAd2.this).onError(getErrorCode(NativeExpressAd2.this), getErrorMsg(NativeExpressAd2.this));
            }
        }
    };

    /**
     * Unlike its partner, this task tests bestPrice < 0 rather than busy, so a price that arrived
     * in the meantime suppresses the error. onError still drops the call if busy is already set.
     */
    public Runnable adTimeoutTask = new Runnable() {
        public void run() {
            setFetchDone(NativeExpressAd2.this, true);
            if (isFetchDone(NativeExpressAd2.this) && isWaitDone(NativeExpressAd2.this) && getBestPrice(NativeExpressAd2.this) < 0) {
                getAdEventHandler(NativeExpressAd2.this).onError(getErrorCode(NativeExpressAd2.this), getErrorMsg(NativeExpressAd2.this));
            }
        }
    };

    /**
     * Polls every 200 ms until AdConfig.initPhase reaches 2, then starts both lists on the worker
     * handler. Polling stops once busy is set, for example after the load timeout has reported.
     */
    public Runnable waitInitTask = new Runnable() {
        public void run() {
            if (AdConfig.initPhase == 2) {
                getHandler(NativeExpressAd2.this).post(getRenderAdsTask(NativeExpressAd2.this));
                getHandler(NativeExpressAd2.this).post(getRenderBidsTask(NativeExpressAd2.this));
                return;
            }
            if (isBusy(NativeExpressAd2.this)) {
                return;
            }
            AdLog.logVerbose("nativeExpress", "waitInit");
            getHandler(NativeExpressAd2.this).postDelayed(getWaitInitTask(NativeExpressAd2.this), 200);
        }
    };

    /**
     * Starts or resumes the waterfall list (adArray) at loadIndex, allowing up to maxConcurrency
     * launches in this pass.
     */
    public Runnable renderBidsTask = new Runnable() {
        public void run() {
            requestAdsByPrice(getAdArray(NativeExpressAd2.this), getLoadIndex(NativeExpressAd2.this), getMaxConcurrency(NativeExpressAd2.this));
        }
    };

    /**
     * Starts or resumes the bidding list (bidArray) at cursor. adLoadListener reposts it whenever
     * a bidding load returns while others are still in flight.
     */
    public Runnable renderAdsTask = new Runnable() {
        public void run() {
            requestBidAds(getBidArray(NativeExpressAd2.this), getCursor(NativeExpressAd2.this));
        }
    };

    /**
     * Listener for waterfall loads, which requestAdsByPrice launches with isBidding false.
     * onMessage is the callback without a price, and onMessageWithCode carries the loaded ad's
     * price in code.
     */
    public EventListener bidLoadListener = new EventListener() {
        public void onMessage(final String curPlatform, final String curId) {
            // After destroy, late callbacks return here before adRequests is decremented.
            if (getCurrentPlatform(NativeExpressAd2.this).equals("destroy")) {
                return;
            }
            finishAdRequest(NativeExpressAd2.this);
            // After the load timeout, the auction is settled by loadTimeoutTask, so a late result
            // here only lowers the counter.
            if (isTimedOut(NativeExpressAd2.this)) {
                return;
            }
            // Settles when no waterfall load is in flight, the list is walked to adCount and some
            // price exists. Otherwise one more waterfall entry takes the freed slot. Example:
            // adRequests 0, loadIndex 5, adCount 5 and bestPrice -1 posts a pass whose loop
            // launches nothing and reaches the exhaustion check at the end of requestAdsByPrice.
            if (getAdRequests(NativeExpressAd2.this) <= 0 && getLoadIndex(NativeExpressAd2.this) >= getAdCount(NativeExpressAd2.this) && getBestPrice(NativeExpressAd2.this) >= 0) {
                getAdEventHandler(NativeExpressAd2.this).onViewDetached(null);
            } else {
                getHandler(NativeExpressAd2.this).post(new Runnable() {
                    public void run() {
                        requestAdsByPrice(getAdArray(NativeExpressAd2.this), getLoadIndex(NativeExpressAd2.this), 1);
                    }
                });
            }
        }

        public void onMessageWithCode(String curPlatform, String curId, int code) {
            AdLog.logVerbose("nativeExpress-loadSuccess", curPlatform + "-" + curId);
            if (getCurrentPlatform(NativeExpressAd2.this).equals("destroy")) {
                return;
            }
            finishAdRequest(NativeExpressAd2.this);
            if (isTimedOut(NativeExpressAd2.this)) {
                return;
            }
            // A new best pushes the old best down to secondPrice, so secondPrice becomes -1 on the
            // first priced result, and bidWon false marks the winner as a waterfall entry.
            // Example: best 300 and code 500 give second 300 and best 500. A later code 400 only
            // raises second to 400.
            if (code > getBestPrice(NativeExpressAd2.this)) {
                setSecondPrice(NativeExpressAd2.this, getBestPrice(NativeExpressAd2.this));
                setBidWon(NativeExpressAd2.this, false);
                setBestPrice(NativeExpressAd2.this, code);
                setCurrentPlatform(NativeExpressAd2.this, curPlatform);
                setCurrentId(NativeExpressAd2.this, curId);
            } else if (code > NativeExpressAd2.this.secondPrice) {
                setSecondPrice(NativeExpressAd2.this, code);
            }
            // With no waterfall load left in flight, adCount is cut to loadIndex - 1, so loadIndex
            // >= adCount holds and requestAdsByPrice launches no further entries. Example:
            // loadIndex 4 and adCount 10 give adCount 3.
            if (getAdRequests(NativeExpressAd2.this) <= 0) {
                setAdCount(NativeExpressAd2.this, getLoadIndex(NativeExpressAd2.this) - 1);
                getAdEventHandler(NativeExpressAd2.this).onViewDetached(null);
            }
        }
    };

    /**
     * Listener for bidding loads, which requestBidAds launches with isBidding true. Here
     * bidRequests is decremented before the destroy and timeout checks.
     */
    public final EventListener adLoadListener = new EventListener() {
        public void onMessage(String curPlatform, String curId) {
            finishBidRequest(NativeExpressAd2.this);
            if (getCurrentPlatform(NativeExpressAd2.this).equals("destroy")) {
                return;
            }
            if (isTimedOut(NativeExpressAd2.this)) {
                return;
            }
            // Settles once no bidding load is in flight and some price exists; onViewDetached
            // still waits for the waterfall side. Otherwise it resumes the bidding list from
            // cursor, which also reaches the exhaustion check in requestBidAds when nothing is
            // left.
            if (getBidRequests(NativeExpressAd2.this) <= 0 && getBestPrice(NativeExpressAd2.this) >= 0) {
                getAdEventHandler(NativeExpressAd2.this).onViewDetached(null);
            } else {
                getHandler(NativeExpressAd2.this).post(getRenderAdsTask(NativeExpressAd2.this));
            }
        }

        public void onMessageWithCode(final String curPlatform, final String curId, final int code) {
            AdLog.logVerbose("nativeExpress-loadSuccess", curPlatform + "-" + curId);

            finishBidRequest(NativeExpressAd2.this);

            if (getCurrentPlatform(NativeExpressAd2.this).equals("destroy")) {
                return;
            }
            if (isTimedOut(NativeExpressAd2.this)) {
                return;
            }
            // Same price bookkeeping as the waterfall listener, but bidWon true records that the
            // best came from the bidding list.
            if (code > getBestPrice(NativeExpressAd2.this)) {
                setSecondPrice(NativeExpressAd2.this, getBestPrice(NativeExpressAd2.this));
                setBidWon(NativeExpressAd2.this, true);
                setBestPrice(NativeExpressAd2.this, code);
                setCurrentPlatform(NativeExpressAd2.this, curPlatform);
                setCurrentId(NativeExpressAd2.this, curId);
            } else if (code > NativeExpressAd2.this.secondPrice) {
                setSecondPrice(NativeExpressAd2.this, code);
            }
            // A bidding success does not shorten the bidding list. While other bidding loads are
            // in flight, the list is resumed from cursor.
            if (getBidRequests(NativeExpressAd2.this) <= 0) {
                getAdEventHandler(NativeExpressAd2.this).onViewDetached(null);
            } else {
                getHandler(NativeExpressAd2.this).post(getRenderAdsTask(NativeExpressAd2.this));
            }
        }
    };

    /**
     * Static getters and setters let the anonymous tasks and listeners reach instance state; each
     * setter returns the value it stored.
     */
    public static Map<String, KsAdLoader> getKsAds(NativeExpressAd2 ad) {
        return ad.ksAds;
    }

    public static Map<String, BaiduAdManager> getBdAds(NativeExpressAd2 ad) {
        return ad.bdAds;
    }

    public static Map<String, MediationAdLoader> getTkAds(NativeExpressAd2 ad) {
        return ad.tkAds;
    }

    public static int getBidRequests(NativeExpressAd2 ad) {
        return ad.bidRequests;
    }

    public static Map<String, AdLoader2> getQmAds(NativeExpressAd2 ad) {
        return ad.qmAds;
    }

    public static Map<String, BeiziAdLoader> getAsAds(NativeExpressAd2 ad) {
        return ad.asAds;
    }

    public static Map<String, JyAdManager> getJyAds(NativeExpressAd2 ad) {
        return ad.jyAds;
    }

    public static Map<String, AdLoader> getZyAds(NativeExpressAd2 ad) {
        return ad.zyAds;
    }

    public static Map<String, WmAdLoader> getWmAds(NativeExpressAd2 ad) {
        return ad.wmAds;
    }

    public static Map<String, HxAdManager> getHxAds(NativeExpressAd2 ad) {
        return ad.hxAds;
    }

    public static Map<String, AdManager> getFwAds(NativeExpressAd2 ad) {
        return ad.fwAds;
    }

    public static Map<String, JdAdManager> getJdAds(NativeExpressAd2 ad) {
        return ad.jdAds;
    }

    public static String getAdId(NativeExpressAd2 ad) {
        return ad.adId;
    }

    public static int getAdRequests(NativeExpressAd2 ad) {
        return ad.adRequests;
    }

    public static Runnable getBidTimeoutTask(NativeExpressAd2 ad) {
        return ad.bidTimeoutTask;
    }

    public static Runnable getAdTimeoutTask(NativeExpressAd2 ad) {
        return ad.adTimeoutTask;
    }

    public static boolean isWaitDone(NativeExpressAd2 ad) {
        return ad.waitDone;
    }

    public static String getErrorCode(NativeExpressAd2 ad) {
        return ad.errorCode;
    }

    public static String setCurrentPlatform(NativeExpressAd2 ad, String platform) {
        ad.currentPlatform = platform;
        return platform;
    }

    public static boolean setFetchDone(NativeExpressAd2 ad, boolean done) {
        ad.fetchDone = done;
        return done;
    }

    public static String getErrorMsg(NativeExpressAd2 ad) {
        return ad.errorMsg;
    }

    public static String setCurrentId(NativeExpressAd2 ad, String id) {
        ad.currentId = id;
        return id;
    }

    public static boolean setTimedOut(NativeExpressAd2 ad, boolean timedOut) {
        ad.timedOut = timedOut;
        return timedOut;
    }

    public static String setClickPlatform(NativeExpressAd2 ad, String platform) {
        ad.clickPlatform = platform;
        return platform;
    }

    public static ViewListener getAdEventHandler(NativeExpressAd2 ad) {
        return ad.adEventHandler;
    }

    public static boolean setBidWon(NativeExpressAd2 ad, boolean bidWon) {
        ad.bidWon = bidWon;
        return bidWon;
    }

    public static String getCurrentPlatform(NativeExpressAd2 ad) {
        return ad.currentPlatform;
    }

    public static String getCurrentId(NativeExpressAd2 ad) {
        return ad.currentId;
    }

    public static Map<String, GdtAdLoader> getGdtAds(NativeExpressAd2 ad) {
        return ad.gdtAds;
    }

    public static Map<String, CsjAdLoader> getGmAds(NativeExpressAd2 ad) {
        return ad.gmAds;
    }

    public static boolean isFetchDone(NativeExpressAd2 ad) {
        return ad.fetchDone;
    }

    public static Runnable getRenderAdsTask(NativeExpressAd2 ad) {
        return ad.renderAdsTask;
    }

    public static Handler getHandler(NativeExpressAd2 ad) {
        return ad.handler;
    }

    public static Runnable getRenderBidsTask(NativeExpressAd2 ad) {
        return ad.renderBidsTask;
    }

    public static Runnable getWaitInitTask(NativeExpressAd2 ad) {
        return ad.waitInitTask;
    }

    public static JSONArray getAdArray(NativeExpressAd2 ad) {
        return ad.adArray;
    }

    public static boolean isTimedOut(NativeExpressAd2 ad) {
        return ad.timedOut;
    }

    public static int getMaxConcurrency(NativeExpressAd2 ad) {
        return ad.maxConcurrency;
    }

    public static JSONArray getBidArray(NativeExpressAd2 ad) {
        return ad.bidArray;
    }

    /**
     * Called by bidLoadListener when a waterfall load reports back, freeing one waterfall slot.
     */
    public static void finishAdRequest(NativeExpressAd2 ad) {
        ad.decrementAdRequests();
    }

    /**
     * Called by adLoadListener when a bidding load reports back, freeing one bidding slot.
     */
    public static void finishBidRequest(NativeExpressAd2 ad) {
        ad.decrementBidRequests();
    }

    public static Context getContext(NativeExpressAd2 ad) {
        return ad.context;
    }

    public static String getRequestId(NativeExpressAd2 ad) {
        return ad.requestId;
    }

    public static int getLoadIndex(NativeExpressAd2 ad) {
        return ad.loadIndex;
    }

    public static int getWidth(NativeExpressAd2 ad) {
        return ad.width;
    }

    public static int getHeight(NativeExpressAd2 ad) {
        return ad.height;
    }

    public static int getDiscount(NativeExpressAd2 ad) {
        return ad.discount;
    }

    public static boolean isReported(NativeExpressAd2 ad) {
        return ad.reported;
    }

    public static int getAdFormat(NativeExpressAd2 ad) {
        return ad.adFormat;
    }

    public static int getRetryCount(NativeExpressAd2 ad) {
        return ad.retryCount;
    }

    public static int getAdCount(NativeExpressAd2 ad) {
        return ad.adCount;
    }

    public static int getCursor(NativeExpressAd2 ad) {
        return ad.cursor;
    }

    public static int getBidCount(NativeExpressAd2 ad) {
        return ad.bidCount;
    }

    public static int getBestPrice(NativeExpressAd2 ad) {
        return ad.bestPrice;
    }

    public static int setSecondPrice(NativeExpressAd2 ad, int price) {
        ad.secondPrice = price;
        return price;
    }

    public static String setErrorCode(NativeExpressAd2 ad, String code) {
        ad.errorCode = code;
        return code;
    }

    public static ViewListener getListener(NativeExpressAd2 ad) {
        return ad.listener;
    }

    /**
     * Bridge from the network callback in loadAd into parseResponse.
     */
    public static void dispatchResponse(NativeExpressAd2 ad, String response, String oldRequestId) {
        ad.parseResponse(response, oldRequestId);
    }

    public static void startBidRequests(NativeExpressAd2 ad, JSONArray array, int start) {
        ad.requestBidAds(array, start);
    }

    public static void startPriceRequests(NativeExpressAd2 ad, JSONArray array, int index, int count) {
        ad.requestAdsByPrice(array, index, count);
    }

    public static boolean setBusy(NativeExpressAd2 ad, boolean busy) {
        ad.busy = busy;
        return busy;
    }

    public static int setAdCount(NativeExpressAd2 ad, int count) {
        ad.adCount = count;
        return count;
    }

    public static String setErrorMsg(NativeExpressAd2 ad, String msg) {
        ad.errorMsg = msg;
        return msg;
    }

    public static boolean isBusy(NativeExpressAd2 ad) {
        return ad.busy;
    }

    public static boolean setWaitDone(NativeExpressAd2 ad, boolean done) {
        ad.waitDone = done;
        return done;
    }

    public static int setBestPrice(NativeExpressAd2 ad, int price) {
        ad.bestPrice = price;
        return price;
    }

    /**
     * Each load*Ad method has the same shape. recordRequest raises the matching in-flight counter
     * on the calling thread at once, so the slot check in the request loop already counts this
     * launch. The loader is then created, stored in its map under curId, replacing any earlier
     * loader with that id, configured with discount and score, and started on the main thread. For
     * wm, reported goes to setSoundOn.
     */
    public final void loadWmAd(final String curId, final int score, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {
                getWmAds(NativeExpressAd2.this).put(curId, new WmAdLoader().setBiddingEnabled(isBidding));
                ((getWmAds(NativeExpressAd2.this).get(curId)).setDiscountRate(getDiscount(NativeExpressAd2.this))).setSoundOn(isReported(NativeExpressAd2.this)).setBidFloor(score).loadNativeExpress(getContext(NativeExpressAd2.this), getAdId(NativeExpressAd2.this), curId, getRequestId(NativeExpressAd2.this), getWidth(NativeExpressAd2.this), getHeight(NativeExpressAd2.this), getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    public final void loadZyAd(final String curId, final int score, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {
                getZyAds(NativeExpressAd2.this).put(curId, new AdLoader().setBidding(isBidding));
                ((getZyAds(NativeExpressAd2.this).get(curId)).setWidth(getDiscount(NativeExpressAd2.this))).setPrice(score).loadNativeExpress(getContext(NativeExpressAd2.this), getAdId(NativeExpressAd2.this), curId, getRequestId(NativeExpressAd2.this), getWidth(NativeExpressAd2.this), getHeight(NativeExpressAd2.this), getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    public final void loadFwAd(final String curId, final int score, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {
                getFwAds(NativeExpressAd2.this).put(curId, new AdManager().withBiddingEnabled(isBidding));
                ((getFwAds(NativeExpressAd2.this).get(curId)).withDiscountRate(getDiscount(NativeExpressAd2.this))).withSoundOn(isReported(NativeExpressAd2.this)).withFloorPrice(score).loadNativeExpress(getContext(NativeExpressAd2.this), getAdId(NativeExpressAd2.this), curId, getRequestId(NativeExpressAd2.this), getWidth(NativeExpressAd2.this), getHeight(NativeExpressAd2.this), getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    /**
     * Starts a load, and the order of steps matters. resetState must run first because it creates
     * the worker handler that parseResponse posts to. The cached config is parsed before
     * loadTimeoutTask is posted, so a cached "load" value sets this load's timeout. The network
     * config is then fetched; on a first run it drives the auction, and otherwise it only
     * refreshes the cache for the next load.
     */
    public void loadAd(final Context context, int width, int height, String adId, ViewListener listener) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.adFormat = 1;
        resetState();
        this.startTime = System.currentTimeMillis();
        AdLog.logInfo("开始调用NativeExpress", adId);
        AdLog.logInfo("wh", "width:" + width + "-height:" + height);
        // 有缓存的配置时先用缓存开始加载，网络返回后再更新缓存
        if (!PrefsStore.getString(context, "ad" + this.adId).equals("")) {
            // An empty oldRequestId makes parseResponse take requestId from the cached rId.
            parseResponse(PrefsStore.getString(context, "ad" + this.adId), "");
        }
        // The timeout runnable is removed before reposting, so an earlier post of the same task on
        // this instance does not fire during this load.
        AdConfig.mainHandler.removeCallbacks(this.loadTimeoutTask);
        AdConfig.mainHandler.postDelayed(this.loadTimeoutTask, this.timeout);
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", AdConfig.cjAppKey);
        map.put("advertId", adId);
        RewardApi.postDeviceInfo(context, ApiEndpoints.adConfigUrl, map, new ResponseCallback() {
            // A network failure matters only when there is no cache, because a cached config has
            // already started the auction. Both join tasks are posted so CJ-10001 reaches onError.
            public void onFailure(IOException e) {
                if (PrefsStore.getString(context, "ad" + getAdId(NativeExpressAd2.this)).equals("")) {
                    setErrorCode(NativeExpressAd2.this, "CJ-10001");
                    setErrorMsg(NativeExpressAd2.this, "网络状态较差，请稍后重试~");
                    AdConfig.mainHandler.post(getBidTimeoutTask(NativeExpressAd2.this));
                    AdConfig.mainHandler.post(getAdTimeoutTask(NativeExpressAd2.this));
                }
            }

            // With no cache, this response drives the auction under a freshly generated request id
            // instead of its rId. In every case the raw response is stored, including one whose
            // code is not 1.
            public void onResponse(String response) {
                if (PrefsStore.getString(context, "ad" + getAdId(NativeExpressAd2.this)).equals("")) {
                    dispatchResponse(NativeExpressAd2.this, response, AdConfig.generateRequestId());
                }
                PrefsStore.putString(context, "ad" + getAdId(NativeExpressAd2.this), response);
            }
        });
    }

    /**
     * Releases every loader named in either list except the current winner; reportResult calls it
     * as its last step.
     */
    public final void clearAdArrays() {
        removeOutdatedAds(this.adArray);
        removeOutdatedAds(this.bidArray);
    }

    public final void loadHxAd(final String curId, final int score, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {
                getHxAds(NativeExpressAd2.this).put(curId, new HxAdManager().withBiddingEnabled(isBidding));
                ((getHxAds(NativeExpressAd2.this).get(curId)).withDiscountRate(getDiscount(NativeExpressAd2.this))).withPrice(score).loadNativeExpress(getContext(NativeExpressAd2.this), getAdId(NativeExpressAd2.this), curId, getRequestId(NativeExpressAd2.this), getWidth(NativeExpressAd2.this), getHeight(NativeExpressAd2.this), getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    public final void incrementAdRequests() {
        adRequests++;
    }

    public final void loadJdAd(final String curId, final int score, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {

                getJdAds(NativeExpressAd2.this).put(curId, new JdAdManager().setBidding(isBidding));
                (getJdAds(NativeExpressAd2.this).get(curId))
                        .setDiscount(getDiscount(NativeExpressAd2.this))
                        .setMinEcpm(score)
                        .loadFeedAd(getContext(NativeExpressAd2.this),
                                getRequestId(NativeExpressAd2.this),
                                getAdId(NativeExpressAd2.this), curId,
                                getWidth(NativeExpressAd2.this),
                                getHeight(NativeExpressAd2.this), getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    /**
     * Puts the "destroy" marker in currentPlatform so both listeners drop late results and
     * onViewDetached finds no view. It also cancels the load timeout, releases the gm, gdt, wm and
     * hx loaders, and empties the gm, gdt, wm, hx, tk, bd and ks maps.
     */
    public void destroy() {
        this.currentPlatform = "destroy";
        this.currentId = "";
        AdConfig.mainHandler.removeCallbacks(this.loadTimeoutTask);
        AdLog.logVerbose("nativeExpress" + ":" + this.adId, "destroy");
        Iterator iterator = this.gmAds.entrySet().iterator();
        while (iterator.hasNext()) {
            CsjAdLoader ad = this.gmAds.get(((Map.Entry) iterator.next()).getKey());
            ad.releaseNativeExpress();
        }
        this.gmAds.clear();
        iterator = this.gdtAds.entrySet().iterator();
        while (iterator.hasNext()) {
            GdtAdLoader ad2 = this.gdtAds.get(((Map.Entry) iterator.next()).getKey());
            ad2.destroyNativeExpress();
        }
        iterator = this.wmAds.entrySet().iterator();
        while (iterator.hasNext()) {
            (this.wmAds.get(((Map.Entry) iterator.next()).getKey())).destroyNativeExpress();
        }
        iterator = this.hxAds.entrySet().iterator();
        while (iterator.hasNext()) {
            (this.hxAds.get(((Map.Entry) iterator.next()).getKey())).destroyNativeAd();
        }
        this.hxAds.clear();
        this.gdtAds.clear();
        this.tkAds.clear();
        this.bdAds.clear();
        this.ksAds.clear();
        this.wmAds.clear();
    }

    public final void decrementAdRequests() {
        adRequests--;
    }

    public final void loadJyAd(final String curId, final int score, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {
                getJyAds(NativeExpressAd2.this).put(curId, new JyAdManager().setBidding(isBidding));
                ((getJyAds(NativeExpressAd2.this).get(curId)).setDiscountRate(getDiscount(NativeExpressAd2.this))).setMuted(isReported(NativeExpressAd2.this)).setFloorPrice(score).loadNativeExpress(getContext(NativeExpressAd2.this), getAdId(NativeExpressAd2.this), getRequestId(NativeExpressAd2.this), curId, getWidth(NativeExpressAd2.this), getHeight(NativeExpressAd2.this), getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    public final void loadQmAd(final String curId, final int score, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {
                getQmAds(NativeExpressAd2.this).put(curId, new AdLoader2().setBidding(isBidding));
                ((getQmAds(NativeExpressAd2.this).get(curId)).setBiddingDiscount(getDiscount(NativeExpressAd2.this))).setPrice(score).loadNativeExpress(getContext(NativeExpressAd2.this), getAdId(NativeExpressAd2.this), getRequestId(NativeExpressAd2.this), curId, getWidth(NativeExpressAd2.this), getHeight(NativeExpressAd2.this), getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    /**
     * retryCount goes to setAutoPlayPolicy, and adFormat is passed through to the load.
     */
    public final void loadGdtAd(final String curId, final int score, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {
                getGdtAds(NativeExpressAd2.this).put(curId, new GdtAdLoader().setBiddingMode(isBidding));
                (getGdtAds(NativeExpressAd2.this).get(curId)).setAutoPlayPolicy(getRetryCount(NativeExpressAd2.this)).setSoundOn(isReported(NativeExpressAd2.this)).setDiscountRate(getDiscount(NativeExpressAd2.this)).setBidPrice(score).loadNativeExpress(getContext(NativeExpressAd2.this), getAdId(NativeExpressAd2.this), getRequestId(NativeExpressAd2.this), getWidth(NativeExpressAd2.this), getHeight(NativeExpressAd2.this), getAdFormat(NativeExpressAd2.this), curId, getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    /**
     * Returns bestPrice as stored when a discount is configured, and 0 when discount is 0.
     * bestPrice is -1 if no load reported a price.
     */
    public int getFinalPrice() {
        if (this.discount == 0) {
            return 0;
        }
        return this.bestPrice;
    }

    public final void loadTkAd(final String curId, final int score, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {
                getTkAds(NativeExpressAd2.this).put(curId, new MediationAdLoader().setBiddingEnabled(isBidding));
                ((getTkAds(NativeExpressAd2.this).get(curId)).setDiscountRate(getDiscount(NativeExpressAd2.this))).setPrice(score).loadNativeExpress(getContext(NativeExpressAd2.this), getAdId(NativeExpressAd2.this), getRequestId(NativeExpressAd2.this), curId, getWidth(NativeExpressAd2.this), getHeight(NativeExpressAd2.this), getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    public final void loadGmAd(final String curId, final int score, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {
                Map map = getGmAds(NativeExpressAd2.this);
                map.put(curId, new CsjAdLoader().setBiddingEnabled(isBidding));

                ((getGmAds(NativeExpressAd2.this).get(curId)).setBidLossRate(getDiscount(NativeExpressAd2.this))).setEcpm(score).loadNativeExpress(getContext(NativeExpressAd2.this), getRequestId(NativeExpressAd2.this), getAdId(NativeExpressAd2.this), getWidth(NativeExpressAd2.this), getHeight(NativeExpressAd2.this), getAdFormat(NativeExpressAd2.this), curId, getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    /**
     * Restores the per-load auction state, with bestPrice and secondPrice at -1 meaning no price.
     * maxConcurrency, timeout, layoutMode, retryCount, reported, adArray and bidArray are not
     * touched, so they keep the previous load's values until parseResponse overwrites them.
     */
    public void resetState() {
        discount = 0;
        currentId = "";
        currentPlatform = "";
        requestId = "";
        clickPlatform = "";
        secondPrice = -1;
        bidCount = 0;
        adCount = 0;
        bidWon = false;
        loadIndex = 0;
        adRequests = 0;
        bidRequests = 0;
        finished = false;
        fetchDone = false;
        waitDone = false;
        bestPrice = -1;
        cursor = 0;
        busy = false;
        timedOut = false;

        // The worker thread is started, then a new Handler on its looper replaces the previous
        // one; both request loops run on it.
        AdConfig.startWorker();
        handler = new Handler(AdConfig.handlerThread.getLooper());
    }

    public final void incrementBidRequests() {
        this.bidRequests++;
    }

    /**
     * The bd loader takes the entry's token through setInitMode and reported through withFlag, and
     * its load is given no width or height.
     */
    public final void loadBdAd(final String curId, final int score, final String token, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {
                getBdAds(NativeExpressAd2.this).put(curId, new BaiduAdManager().setBiddingEnabled(isBidding));
                ((getBdAds(NativeExpressAd2.this).get(curId)).setLossRate(getDiscount(NativeExpressAd2.this))).withFlag(isReported(NativeExpressAd2.this)).setInitMode(token).setEcpmFloor(score).loadNativeExpress(getContext(NativeExpressAd2.this), getAdId(NativeExpressAd2.this), getRequestId(NativeExpressAd2.this), curId, getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    public final void loadAsAd(final String curId, final int score, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {
                Map map = getAsAds(NativeExpressAd2.this);
                map.put(curId, new BeiziAdLoader().setBidding(isBidding));
                ((getAsAds(NativeExpressAd2.this).get(curId)).setRateOffset(getDiscount(NativeExpressAd2.this))).setEcpm(score).loadNativeAd(getContext(NativeExpressAd2.this), getAdId(NativeExpressAd2.this), getRequestId(NativeExpressAd2.this), curId, getWidth(NativeExpressAd2.this), getHeight(NativeExpressAd2.this), getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    /**
     * Reads the slot configuration and starts both lists. Each failure exit stores an error and
     * posts both join tasks, so the failure is reported without waiting on either list. A code
     * other than 1 becomes "CJ-" plus that code, and a parse error becomes CJ-10002.
     */
    public final void parseResponse(String response, String oldRequestId) {
        if (!AdConfig.isInitCalled) {
            this.errorCode = "CJ-10005";
            this.errorMsg = "请检查初始化是否成功";
            AdConfig.mainHandler.post(this.bidTimeoutTask);
            AdConfig.mainHandler.post(this.adTimeoutTask);
            return;
        }
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.optInt("code");
            String message = obj.optString("message");
            if (code != 1) {
                AdLog.logVerbose("http-code", code + "--" + message);
                this.errorCode = "CJ-" + code;
                this.errorMsg = message;
                AdConfig.mainHandler.post(this.bidTimeoutTask);
                AdConfig.mainHandler.post(this.adTimeoutTask);
                return;
            }
            // Either array may be missing. optJSONArray then gives null, and the matching count
            // below is 0, which keeps the request loops from reading it.
            this.adArray = obj.optJSONArray("data");
            this.bidArray = obj.optJSONArray("bid");
            // The cache path passes an empty id and keeps the server's rId; the network path
            // passes an id generated by AdConfig.
            if (oldRequestId.equals("")) {
                this.requestId = obj.optString("rId");
            } else {
                this.requestId = oldRequestId;
            }
            // optInt gives 0 for a missing key, so an absent or non-positive con falls back to 6
            // loads in flight per list.
            this.maxConcurrency = obj.optInt("con");
            if (this.maxConcurrency < 1) {
                this.maxConcurrency = 6;
            }
            this.layoutMode = obj.optInt("lns");
            // Sets how much the waterfall discounts each entry's sort before comparing it with the
            // best price; reportResult divides the same factor back out.
            this.discount = obj.optInt("mId");
            // A load value under 100 ms, including a missing key, falls back to 5000 ms. It only
            // affects the running timeout when this parse ran before loadAd posted
            // loadTimeoutTask, which is the cache path.
            this.timeout = obj.optInt("load");
            if (this.timeout < 100) {
                this.timeout = 5000;
            }
            this.adCount = this.adArray == null ? 0 : this.adArray.length();
            this.bidCount = this.bidArray == null ? 0 : this.bidArray.length();
            AdLog.logInfo("nativeExpress-http", this.requestId + "-" + this.maxConcurrency);

            // An initPhase of 1 waits through waitInitTask; any other value starts both lists at
            // once.
            if (AdConfig.initPhase == 1) {
                AdLog.logVerbose("nativeExpress", "waitInit");
                this.handler.postDelayed(this.waitInitTask, 200);
                return;
            }
            // The waterfall task is queued before the bidding task, and both run one after the
            // other on the worker thread.
            this.handler.post(this.renderBidsTask);
            this.handler.post(this.renderAdsTask);
            return;
        } catch (Exception e) {
            this.errorCode = "CJ-10002";
            this.errorMsg = "数据解析失败";
            AdConfig.mainHandler.post(this.bidTimeoutTask);
            AdConfig.mainHandler.post(this.adTimeoutTask);
            return;
        }
    }

    /**
     * For each entry, releases and removes the loader stored under its id, choosing the map by the
     * plat text before the first "-". The winner, matched on currentId, is skipped so its view
     * stays usable. Entries for qm, as, jy, fw and jd fall to default and keep their loaders.
     */
    public final void removeOutdatedAds(JSONArray array) {
        if (array == null) return;

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            String platform = object.optString("plat");
            String adId = object.optString("id");
            // Only a "-" after the first character cuts the platform name; a leading "-" leaves
            // the name whole.
            if (platform != null && platform.indexOf("-") > 0) {
                platform = platform.substring(0, platform.indexOf("-"));
            }

            if (adId.equals(this.currentId)) continue; // 跳过最佳广告

            switch (platform) {
                case "gdt":
                    if (this.gdtAds.get(adId) != null) {
                        this.gdtAds.get(adId).destroyNativeExpress();
                        this.gdtAds.remove(adId);
                    }
                    break;
                case "gm":
                case "csj":
                    if (this.gmAds.get(adId) != null) {
                        this.gmAds.get(adId).releaseNativeExpress();
                        this.gmAds.remove(adId);
                    }
                    break;
                case "ks":
                    if (this.ksAds.get(adId) != null) {
                        this.ksAds.get(adId).releaseFeedAd();
                        this.ksAds.remove(adId);
                    }
                    break;
                case "wm":
                    if (this.wmAds.get(adId) != null) {
                        this.wmAds.get(adId).destroyNativeExpress();
                        this.wmAds.remove(adId);
                    }
                    break;
                case "zy":
                    if (this.zyAds.get(adId) != null) {
                        this.zyAds.get(adId).destroyNative();
                        this.zyAds.remove(adId);
                    }
                    break;
                case "hx":
                    if (this.hxAds.get(adId) != null) {
                        this.hxAds.get(adId).destroyNativeAd();
                        this.hxAds.remove(adId);
                    }
                    break;
                case "bd":
                    if (this.bdAds.get(adId) != null) {
                        this.bdAds.get(adId).clearExpressResponse();
                        this.bdAds.remove(adId);
                    }
                    break;
                case "tk":
                    if (this.tkAds.get(adId) != null) {
                        this.tkAds.get(adId).destroyNative();
                        this.tkAds.remove(adId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Launches bidding entries from start until the list ends or maxConcurrency bidding loads are
     * in flight. Skipped entries do not raise bidRequests, so they never take a slot. Example:
     * maxConcurrency 2, bidCount 5, start 0: entries 0 and 1 launch, bidRequests reaches 2 and the
     * method returns with cursor 2, and each returning load reposts it from cursor.
     */
    public final void requestBidAds(JSONArray array, int start) {
        int count = start;
        while (count < this.bidCount) {
            // cursor is set before the launch, so an early return leaves it at the entry after the
            // one just handled.
            cursor = count + 1;
            JSONObject object = array.optJSONObject(count);
            String platform = object.optString("plat");
            int score = object.optInt("sort");
            String id = object.optString("id");
            if (platform != null && platform.indexOf("-") > 0) {
                platform = platform.substring(0, platform.indexOf("-"));
            }
            // token is passed only to the ks and bd loaders.
            String extra = object.optString("token");
            switch (platform) {
                case "gdt":
                    // gdt is skipped when layoutMode ("lns") is 0 and AdConfig.hasSim is 0.
                    if (layoutMode == 0 && AdConfig.hasSim == 0) {
                        AdLog.logVerbose("nativeExpress----" + platform, "无手机卡，跳过");
                    } else if (TextUtils.isEmpty(id) || !AdConfig.isGdtEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        // Bidding launches pass the entry's sort as score and send results to
                        // adLoadListener.
                        loadGdtAd(id.trim(), score, true, this.adLoadListener);
                    }
                    break;
                // csj and gm both launch through loadGmAd but are gated by different enable flags.
                case "csj":
                    if (TextUtils.isEmpty(id) || !AdConfig.isCsjEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadGmAd(id.trim(), score, true, this.adLoadListener);
                    }
                    break;
                case "jy":
                    if (TextUtils.isEmpty(id) || !AdConfig.isJyEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadJyAd(id.trim(), score, true, this.adLoadListener);
                    }
                    break;
                case "gm":
                    if (TextUtils.isEmpty(id) || !AdConfig.isGroMoreEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadGmAd(id.trim(), score, true, this.adLoadListener);
                    }
                    break;
                case "ks":
                    if (TextUtils.isEmpty(id) || !AdConfig.isKsEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadKsAd(id.trim(), score, extra, true, this.adLoadListener);
                    }
                    break;
                case "qm":
                    if (TextUtils.isEmpty(id) || !AdConfig.isQmEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadQmAd(id.trim(), score, true, this.adLoadListener);
                    }
                    break;
                case "as":
                    if (TextUtils.isEmpty(id) || !AdConfig.isAsEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadAsAd(id.trim(), score, true, this.adLoadListener);
                    }
                    break;
                case "zy":
                    if (TextUtils.isEmpty(id) || !AdConfig.isZyEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadZyAd(id.trim(), score, true, this.adLoadListener);
                    }
                    break;
                case "wm":
                    if (TextUtils.isEmpty(id) || !AdConfig.isWmEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadWmAd(id.trim(), score, true, this.adLoadListener);
                    }
                    break;
                case "bd":
                    if (TextUtils.isEmpty(id) || !AdConfig.isBdEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadBdAd(id.trim(), score, extra, true, this.adLoadListener);
                    }
                    break;
                case "tk":
                    if (TextUtils.isEmpty(id) || !AdConfig.isTkEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadTkAd(id.trim(), score, true, this.adLoadListener);
                    }
                    break;
                case "fw":
                    if (TextUtils.isEmpty(id) || !AdConfig.isFwEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadFwAd(id.trim(), score, true, this.adLoadListener);
                    }
                    break;
                case "hx":
                    if (TextUtils.isEmpty(id) || !AdConfig.isHxEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadHxAd(id.trim(), score, true, this.adLoadListener);
                    }
                    break;
                case "jd":
                    if (TextUtils.isEmpty(id) || !AdConfig.isJdEnabled) {
                        AdLog.logVerbose("nativeExpress----" + platform, "未初始化，跳过");
                    } else {
                        loadJdAd(id.trim(), score, true, this.adLoadListener);
                    }
                    break;
                default:
                    // An unrecognised platform is only logged and moves the walk on without using
                    // a slot.
                    AdLog.logVerbose("nativeExpress----" + platform, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }
            // The slot check comes after the switch, so the entry just handled is already counted
            // when deciding to stop.
            if (this.bidRequests < this.maxConcurrency) {
                count++;
            } else {
                return;
            }
        }
        // Reached when the walk ends without filling every slot. With nothing in flight and no
        // price, bidding is exhausted: CJ-10004 is stored and adTimeoutTask sets fetchDone, which
        // waits for the waterfall side to post its partner.
        if (this.bidRequests <= 0 && this.bestPrice < 0) {
            this.errorCode = "CJ-10004";
            this.errorMsg = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(this.adTimeoutTask);
        }
    }

    /**
     * Walks the waterfall list from index, launching up to count entries in this pass. The walk
     * also stops at adCount or once maxConcurrency waterfall loads are in flight. loadIndex is set
     * to one past each entry as it is examined, so the next pass resumes there.
     */
    public final void requestAdsByPrice(JSONArray array, int index, int count) {
        int price = index;
        while (price < index + count && this.adCount - 1 >= price) {
            JSONObject object = array.optJSONObject(price);
            int i = price + 1;
            this.loadIndex = i;
            String plat = object.optString("plat");
            int sort = object.optInt("sort");
            String adId = object.optString("id");
            if (plat != null && plat.indexOf("-") > 0) {
                plat = plat.substring(0, plat.indexOf("-"));
            }
            // 折扣后的价格只用于与当前最高价比较
            int discountedSort = sort;
            // Example: discount 5000 and sort 600 give 600 * 5000 / 10000 = 300 for the
            // comparison, while the loader is still given the full sort of 600.
            if (this.discount != 0) {
                discountedSort = (int) ((((double) sort) * (10000.0d - ((double) this.discount))) / 10000.0d);
            }
            // An entry whose discounted price is below the current best is not launched. adCount
            // is cut to this entry's index, which ends the list here. If it is the first entry of
            // this pass, the method tries to settle at once; otherwise settling is left to the
            // loads launched earlier in the pass.
            if (discountedSort < this.bestPrice) {
                AdLog.logVerbose("nativeExpress", "已有更高价格：" + plat + "-" + adId);
                this.adCount = this.loadIndex - 1;
                if (i - 1 == index) {
                    this.adEventHandler.onViewDetached(null);
                    return;
                }
                return;
            }
            String extra = object.optString("token");
            switch (plat) {
                case "gdt":
                    if (layoutMode == 0 && AdConfig.hasSim == 0) {
                        AdLog.logVerbose("nativeExpress----" + plat, "无手机卡，跳过");
                        // count++ widens the window so that a skipped entry does not use up a
                        // launch. Every skip branch below does the same.
                        count++;
                    } else if (TextUtils.isEmpty(adId) || !AdConfig.isGdtEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        // Waterfall launches pass the undiscounted sort and send results to
                        // bidLoadListener.
                        loadGdtAd(adId.trim(), sort, false, this.bidLoadListener);
                    }
                    break;
                case "csj":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isCsjEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadGmAd(adId.trim(), sort, false, this.bidLoadListener);
                    }
                    break;
                case "jy":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isJyEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadJyAd(adId.trim(), sort, false, this.bidLoadListener);
                    }
                    break;
                case "gm":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isGroMoreEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadGmAd(adId.trim(), sort, false, this.bidLoadListener);
                    }
                    break;
                case "ks":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isKsEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadKsAd(adId.trim(), sort, extra, false, this.bidLoadListener);
                    }
                    break;
                case "qm":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isQmEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadQmAd(adId.trim(), sort, false, this.bidLoadListener);
                    }
                    break;
                case "as":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isAsEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadAsAd(adId.trim(), sort, false, this.bidLoadListener);
                    }
                    break;
                case "zy":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isZyEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadZyAd(adId.trim(), sort, false, this.bidLoadListener);
                    }
                    break;
                case "wm":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isWmEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadWmAd(adId.trim(), sort, false, this.bidLoadListener);
                    }
                    break;
                case "bd":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isBdEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadBdAd(adId.trim(), sort, extra, false, this.bidLoadListener);
                    }
                    break;
                case "tk":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isTkEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadTkAd(adId.trim(), sort, false, this.bidLoadListener);
                    }
                    break;
                case "fw":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isFwEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadFwAd(adId.trim(), sort, false, this.bidLoadListener);
                    }
                    break;
                case "hx":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isHxEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadHxAd(adId.trim(), sort, false, this.bidLoadListener);
                    }
                    break;
                case "jd":
                    if (TextUtils.isEmpty(adId) || !AdConfig.isJdEnabled) {
                        AdLog.logVerbose("nativeExpress----" + plat, "未初始化，跳过");
                        count++;
                    } else {
                        loadJdAd(adId.trim(), sort, false, this.bidLoadListener);
                    }
                    break;
                default:
                    AdLog.logVerbose("nativeExpress----" + plat, "不在正规渠道内，请联系广告商且提供log日志");
                    count++;
                    break;
            }
            // The walk stops once the in-flight count reaches the cap. Each returning load then
            // reposts the walk with a window of one.
            if (this.adRequests < this.maxConcurrency) {
                price++;
            } else {
                return;
            }
        }
        // With nothing in flight, no price and the list walked to its end, the waterfall is
        // exhausted. CJ-10004 is stored and bidTimeoutTask sets waitDone, which completes the join
        // if bidding has already ended empty.
        if (this.adRequests <= 0 && this.bestPrice < 0 && this.loadIndex >= this.adCount) {
            this.errorCode = "CJ-10004";
            this.errorMsg = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(this.bidTimeoutTask);
        }
    }

    /**
     * Counts a launch against the bidding or waterfall cap before the loader is created on the
     * main thread.
     */
    public final void recordRequest(boolean isBidding) {
        if (isBidding) {
            incrementBidRequests();
        } else {
            incrementAdRequests();
        }
    }

    public final void decrementBidRequests() {
        bidRequests--;
    }

    /**
     * The ks loader takes discount through setMinEcpm, reported through setVideoSoundEnabled and
     * the entry's token through setAppId.
     */
    public final void loadKsAd(final String curId, final int score, final String token, final boolean isBidding, EventListener listener) {
        recordRequest(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            public void run() {
                Map map = getKsAds(NativeExpressAd2.this);
                map.put(curId, new KsAdLoader().setBiddingEnabled(isBidding));
                ((getKsAds(NativeExpressAd2.this).get(curId)).setMinEcpm(getDiscount(NativeExpressAd2.this))).setVideoSoundEnabled(isReported(NativeExpressAd2.this)).setBidFloor(score).setAppId(token).loadNativeExpressAd(getContext(NativeExpressAd2.this), getAdId(NativeExpressAd2.this), getRequestId(NativeExpressAd2.this), curId, getWidth(NativeExpressAd2.this), getHeight(NativeExpressAd2.this), getAdFormat(NativeExpressAd2.this), getAdEventHandler(NativeExpressAd2.this), listener);
            }
        });
    }

    /**
     * Runs once per load, guarded by finished, from the main-thread delivery of either an error or
     * a winner. It uploads stats and the saved price, then tells each platform's loaders whether
     * they won, using prices with the discount removed, and finally releases the losers. gm, tk,
     * as and jd loaders get no notice here.
     */
    public void reportResult() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        int realBid = this.bestPrice;
        int realSecondBid = this.secondPrice;
        // Removes the discount by dividing by (10000 - discount) / 10000. Example: discount 5000
        // and bestPrice 300 give realBid 600, while a secondPrice of -1 becomes -2.
        if (this.discount != 0) {
            realBid = (int) (((double) realBid) / ((10000.0d - ((double) this.discount)) / 10000.0d));
            realSecondBid = (int) (((double) realSecondBid) / ((10000.0d - ((double) this.discount)) / 10000.0d));
        }

        // Elapsed time since loadAd recorded startTime; it is sent with the stats upload.
        long windowTime = System.currentTimeMillis() - this.startTime;
        RewardApi.flushAdStats(this.context, this.adId, this.discount, this.requestId, windowTime);
        AdConfig.savePriceType(this.context, this.adId, this.currentPlatform, realBid);
        // Losing gdt loaders get the winning price, bidWon and the winning platform; the winner
        // gets the second price.
        Iterator iterator = this.gdtAds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            GdtAdLoader ad = (GdtAdLoader) entry.getValue();
            String id = (String) entry.getKey();
            if (!id.equals(this.currentId)) {
                ad.reportLoss(realBid, this.bidWon, this.currentPlatform);
            } else {
                ad.reportWin(realSecondBid);
            }
        }
        iterator = this.ksAds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry2 = (Map.Entry) iterator.next();
            KsAdLoader ad2 = (KsAdLoader) entry2.getValue();
            if (!((String) entry2.getKey()).equals(this.currentId)) {
                ad2.reportExposureFailed(realBid, this.currentPlatform);
            } else {
                ad2.applyBidEcpm(realSecondBid);
            }
        }
        iterator = this.qmAds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry3 = (Map.Entry) iterator.next();
            AdLoader2 ad3 = (AdLoader2) entry3.getValue();
            if (!((String) entry3.getKey()).equals(this.currentId)) {
                ad3.sendLossNotice(realBid, this.currentPlatform);
            } else {
                ad3.sendWinNotice(realSecondBid);
            }
        }
        iterator = this.bdAds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry4 = (Map.Entry) iterator.next();
            BaiduAdManager adManager = (BaiduAdManager) entry4.getValue();
            if (!((String) entry4.getKey()).equals(this.currentId)) {
                adManager.reportBiddingFail(realBid);
            } else {
                adManager.reportBiddingSuccess(realSecondBid);
            }
        }
        iterator = this.jyAds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry5 = (Map.Entry) iterator.next();
            JyAdManager ad4 = (JyAdManager) entry5.getValue();
            if (!((String) entry5.getKey()).equals(this.currentId)) {
                ad4.reportBiddingFail(realBid, this.currentPlatform);
            } else {
                ad4.reportBiddingSuccess(realSecondBid);
            }
        }
        iterator = this.zyAds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry6 = (Map.Entry) iterator.next();
            AdLoader ad5 = (AdLoader) entry6.getValue();
            if (!((String) entry6.getKey()).equals(this.currentId)) {
                ad5.notifyLoss(realBid, this.currentPlatform);
            } else {
                ad5.notifyWin(realSecondBid);
            }
        }
        // wm loaders get only a win notice, and losers are passed over.
        iterator = this.wmAds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry7 = (Map.Entry) iterator.next();
            WmAdLoader loader = (WmAdLoader) entry7.getValue();
            if (!((String) entry7.getKey()).equals(this.currentId)) {
                continue;
            } else {
                loader.sendWinNotice();
            }
        }
        // hx winners are given realBid rather than the second price.
        iterator = this.hxAds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry8 = (Map.Entry) iterator.next();
            HxAdManager ad8 = (HxAdManager) entry8.getValue();
            if (!((String) entry8.getKey()).equals(this.currentId)) {
                ad8.notifyLoss(realBid, this.currentPlatform);
            } else {
                ad8.notifyWin(realBid);
            }
        }
        iterator = this.fwAds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry8 = (Map.Entry) iterator.next();
            AdManager ad8 = (AdManager) entry8.getValue();
            if (!((String) entry8.getKey()).equals(this.currentId)) {
                ad8.notifyBidLoss(realBid);
            } else {
                // fw winners receive both the winning and the second price.
                ad8.notifyBidWin(realBid, realSecondBid);
            }
        }
        // Losers are released after their notices. The winner's loader is kept because
        // removeOutdatedAds skips currentId.
        clearAdArrays();
    }

}
