/*
 * Loads one native ad slot by running a server-configured list of ad sources and keeping the
 * highest price. A configuration response yields two JSON arrays, taken from the PrefsStore cache
 * when one exists and otherwise from the network. loadBids scans adData in batches capped by
 * concurrency and reports through loadCallback. fillAdList starts every bidData row at once and
 * reports through renderCallback. Scans run on the worker handler, while source loads, timers and
 * listener calls go to AdConfig.mainHandler. internalListener settles one outcome, finish sends
 * win and loss notices, and getAdInfo, getNativeView and setBannerView then act on the winning
 * source.
 */
package ad.banner;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.callback.AdLoadListener;
import ad.callback.AdVideoListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.ApiEndpoints;
import ad.core.EventListener;
import ad.core.PrefsStore;
import ad.core.ResponseCallback;
import ad.core.RewardApi;
import ad.model.AdInfo2;
import ad.mediation.AdLoader2;
import ad.mediation.AdManager;
import ad.mediation.BaiduAdManager;
import ad.mediation.GdtAdLoader;
import ad.mediation.JuTuiAdLoader;
import ad.mediation.KsAdLoader;
import ad.mediation.WmAdLoader;

public class NativeAdLoader {

    /**
     * Set by load; a null context makes both scans stop with CJ-10006.
     */
    public Context context;
    /**
     * Worker-thread handler, rebuilt on each reset; both scans and their follow-up batches run on
     * it.
     */
    public Handler handler;
    /**
     * adData rows are read by loadBids and bidData rows by fillAdList; each row carries plat, sort
     * and id, plus token for ks.
     */
    public JSONArray adData,bidData;
    /**
     * platform and currentSource name the current best source, and platform becomes "destroy"
     * after destroy. winPlatform and winSource keep the previous best when a higher price replaces
     * it. errorCode and errorMessage hold the last error set before an error task runs.
     */
    public String adId, platform, requestId, errorCode, errorMessage,currentSource,winPlatform,winSource;
    public AdLoadListener listener;
    /**
     * scanIndex and parsedIndex are the next rows to read in adData and bidData. pendingCount and
     * inFlight count loads started by loadBids and fillAdList that have not yet called back.
     * bestPrice stays -1 until a price arrives, and discount is the server's mId value, applied as
     * parts per 10000.
     */
    public int lineCount = 1, adCount, bidCount,concurrency = 6, pendingCount,inFlight,parsedIndex,scanIndex,bestPrice = -1,discount,secondPrice;
    public long startTime;
    /**
     * loading is set once an outcome goes to the listener and blocks any second one. sent guards
     * finish. failureReported and noFillReported must both be true before the combined error
     * fires. bidding records whether the current best came through renderCallback.
     */
    public boolean sent, hasResult,loading, failureReported, noFillReported, timeoutFlag = false,bidding;
    /**
     * Source loaders are keyed by source id, one map per platform, and a repeated id replaces the
     * earlier loader. finish and destroy walk all seven maps.
     */
    public Map<String, GdtAdLoader> gdtAds = new HashMap<>();
    public Map<String, KsAdLoader> ksAds = new HashMap<>();
    public Map<String, AdLoader2> qmAds = new HashMap<>();
    public Map<String, BaiduAdManager> bdAds = new HashMap<>();
    public Map<String, AdManager> fwAds = new HashMap<>();
    public Map<String, WmAdLoader> wmAds = new HashMap<>();
    public Map<String,JuTuiAdLoader> jtAds = new HashMap<>();
    /**
     * Milliseconds before timeoutTask fires. The timer load arms uses the value from the cached
     * response when there is one, otherwise the last parsed or initial value.
     */
    public int loadTimeout = 10000;
    /**
     * Returned unchanged by getAdInfo when platform matches no case.
     */
    public AdInfo2 result = new AdInfo2();

    /**
     * Single gate between source callbacks and the caller's listener. Clicks and shows are
     * forwarded on the main thread. onError and onLoaded set loading, so only the first outcome
     * reaches the caller, and both run finish before notifying.
     */
    public AdLoadListener internalListener = new AdLoadListener() {
        @Override
        public void onClick() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener!=null){
                        listener.onClick();
                    }
                }
            });
        }

        @Override
        public void onShow() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener!=null){
                        listener.onShow();
                    }
                }
            });
        }

        @Override
        public void onError(final String code, final String message) {
            // Only the first error or load counts; later calls are dropped.
            if (!loading){
                loading = true;
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // finish runs on errors too, so sources that did load still get loss
                        // notices.
                        finish();
                        if (listener!=null){
                            listener.onError(code,message);
                        }
                    }
                });
            }
        }

        @Override
        public void onLoaded() {
            // Until the timeout, this waits while any load of either kind is outstanding or either
            // array still has unread rows.
            if ((inFlight > 0 || pendingCount > 0) && !timeoutFlag) {
                return;
            }
            if ((scanIndex < adCount || parsedIndex < bidCount) && !timeoutFlag) {
                return;
            }
            if (loading){
                return;
            }
            // Everything finished without a price, so this becomes a CJ-10004 error through
            // onError, which also checks loading.
            if (bestPrice < 0){
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";
                getInternalListener().onError(getErrorCode(),getErrorMessage());
                return;
            }
            loading = true;
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                    if (listener!=null){
                        listener.onLoaded();
                    }
                }
            });
        }
    };

    /**
     * Fires loadTimeout ms after load. Setting timeoutFlag makes onLoaded skip its wait checks and
     * makes both callbacks drop later results, so the best price found so far wins. With no price
     * the load ends as CJ-10008.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (loading){
                return;
            }
            timeoutFlag=true;
            if (bestPrice>=0){
                getInternalListener().onLoaded();
                return;
            }
            errorCode = "CJ-10008";
            errorMessage = "加载超时";
            getInternalListener().onError(getErrorCode(),getErrorMessage());
        }
    };

    /**
     * noFillTask and failTask are the two halves of a combined failure: each sets its own flag,
     * and whichever runs second reports the error. When a list runs out, loadBids posts only
     * noFillTask and fillAdList only failTask, so the error waits for both sides; setup errors
     * post both.
     */
    public Runnable noFillTask = new Runnable() {
        @Override
        public void run() {
            noFillReported = true;
            if (failureReported && noFillReported && !loading) {
                getInternalListener().onError(getErrorCode(),getErrorMessage());
            }
        }
    };

    /**
     * Checks bestPrice rather than loading, so it stays silent once any price is held; onError
     * still ignores calls after an outcome.
     */
    public Runnable failTask = new Runnable() {
        @Override
        public void run() {
            failureReported = true;
            if (failureReported && noFillReported && bestPrice<0) {
                getInternalListener().onError(getErrorCode(),getErrorMessage());
            }
        }
    };

    /**
     * Starts the first loadBids batch from the saved scan position with the full concurrency.
     */
    public Runnable bidTask = new Runnable() {
        @Override
        public void run() {
            loadBids(getAdData(),getScanIndex(),getConcurrency());
        }
    };

    /**
     * Resumes fillAdList at parsedIndex; once all rows are read this only re-checks whether the
     * bidData side has failed.
     */
    public Runnable fillTask = new Runnable() {
        @Override
        public void run() {
            fillAdList(getBidData(),getParsedIndex());
        }
    };

    /**
     * Result handler for loads started by loadBids. Each callback frees one pending slot, and the
     * source id it reports becomes currentSource if its price leads.
     */
    public final EventListener loadCallback = new EventListener() {
        // A source finished without a price. Unless everything is done and a price is already
        // held, this frees its slot and starts exactly one more adData row, keeping the number of
        // running loads near concurrency.
        @Override
        public void onMessage(String label, String source2) {
            // After destroy, late callbacks are ignored before any counter changes.
            if (getPlatform().equals("destroy")){
                return;
            }
            releasePending();
           if (isTimeoutFlag()){
               return;
           }
           // All adData rows are read, none are pending and a price is in hand, so the load can
           // complete without further scanning.
           if (getPendingCount()<=0 && getScanIndex()>=getAdCount() && getBestPrice()>=0){
               getInternalListener().onLoaded();
               return;
           }
           getHandler().post(new Runnable() {
               @Override
               public void run() {
                   loadBids(getAdData(),getScanIndex(),1);
               }
           });
        }
        // A source returned a price. A higher price pushes the old best into secondPrice and the
        // win fields. For example, best 500 then 800 gives bestPrice 800 and secondPrice 500, and
        // a later 600 only lifts secondPrice to 600.
        @Override
        public void onMessageWithCode(String label, String source2, int price) {
            AdLog.logVerbose("renderNative-loadSuccess",label + "-" + source2);
            if (getPlatform().equals("destroy")){
                return;
            }
            releasePending();
            if (isTimeoutFlag() || loading){
                return;
            }
            if (price > getBestPrice()){
                setWinPlatform(getPlatform());
                setSecondPrice(getBestPrice());
                // hasResult records whether the replaced best came from renderCallback; bidding is
                // cleared because this price came from loadBids.
                setHasResult(isBidding());
                setBidding(false);
                setWinSource(getCurrentSource());
                setBestPrice(price);
                setPlatform(label);
                setCurrentSource(source2);
            } else if (price > secondPrice){
                setSecondPrice(price);
            }
            // Other adData loads are still running; the last one to finish decides.
            if (getPendingCount()>0){
                return;
            }
            // Shrinking adCount below scanIndex stops loadBids from starting more rows and lets
            // onLoaded pass its unread-rows check for adData; for example, scanIndex 4 gives
            // adCount 3.
            setAdCount(getScanIndex() - 1);
            getInternalListener().onLoaded();
        }
    };

    /**
     * Result handler for loads started by fillAdList. It ranks prices the same way as loadCallback
     * but counts through inFlight, and releaseInFlight runs before the destroy check.
     */
    public final EventListener renderCallback = new EventListener() {
        @Override
        public void onMessage(String source1, String source2) {
            releaseInFlight();
            if (getPlatform().equals("destroy")){
                return;
            }
            if (isTimeoutFlag()){
                return;
            }
            // While other render loads are out, or nothing is priced yet, fillTask is posted. With
            // all rows already read it only checks for failure, posting failTask when inFlight is
            // 0 and no price exists.
            if (getInFlight() > 0 || getBestPrice()<0){
                getHandler().post(getFillTask());
                return;
            }
            getInternalListener().onLoaded();
        }
        @Override
        public void onMessageWithCode(String source1, String source2, int price) {
            AdLog.logVerbose("renderNative-loadSuccess",source1 + "-" + source2);
            releaseInFlight();
            if (getPlatform().equals("destroy")){
                return;
            }
            if (isTimeoutFlag() || loading){
                return;
            }
            if (price > getBestPrice()){
                setWinPlatform(getPlatform());
                setSecondPrice(getBestPrice());
                setHasResult(isBidding());
                // Marks the new best as coming from renderCallback; finish passes this flag to gdt
                // loss notices.
                setBidding(true);
                setWinSource(getCurrentSource());
                setBestPrice(price);
                setPlatform(source1);
                setCurrentSource(source2);
            } else if (price > secondPrice){
                setSecondPrice(price);
            }
            // When the last render load is back, control passes to onLoaded, which still waits for
            // the adData side.
            if (getInFlight() > 0){
                getHandler().post(getFillTask());
                return;
            }
            getInternalListener().onLoaded();
        }
    };

    /**
     * Returns 0 when no discount is configured, otherwise the discounted best price, which is -1
     * if no price arrived.
     */
    public int getEcpm(){
        if (discount == 0){
            return 0;
        }
        return bestPrice;
    }

    /**
     * Asks the winning loader for its ad data through each platform's own accessor. With platform
     * empty or "destroy", the previous result comes back unchanged. The winning loader must still
     * be in its map, and destroy clears the maps.
     */
    public AdInfo2 getAdInfo(){
        switch (platform){
            case "bd":
                result = bdAds.get(currentSource).getAdInfo();
                break;
            case "fw":
                result = fwAds.get(currentSource).getAdMaterial();
                break;
            case "jt":
                result = jtAds.get(currentSource).getAdInfo();
                break;
            case "ks":
                result = ksAds.get(currentSource).getStats();
                break;
            case "qm":
                result = qmAds.get(currentSource).getNativeAdData();
                break;
            case "wm":
                result = wmAds.get(currentSource).getAdInfoBean();
                break;
            case "gdt":
                result = gdtAds.get(currentSource).getAdInfo();
                break;
        }
        return result;
    }

    /**
     * Clears per-load state so the loader can be reused. lineCount, concurrency, loadTimeout,
     * adData and bidData carry over until the next parse.
     */
    public void reset(){
        discount = 0;
        platform = "";
        currentSource = "";
        requestId = "";
        secondPrice = -1;
        bidding = false;
        bidCount = 0;
        adCount = 0;
        scanIndex = 0;
        pendingCount = 0;
        inFlight = 0;
        sent = false;
        failureReported = false;
        noFillReported = false;
        bestPrice = -1;
        parsedIndex = 0;
        loading = false;
        timeoutFlag = false;
        AdConfig.startWorker();
        handler = new Handler(AdConfig.handlerThread.getLooper());
    }

    /**
     * Starts a load for slot s1. A cached configuration under "ad"+adId is parsed at once, and the
     * network response then only refreshes the cache. Without a cache, the network response is
     * parsed when it arrives, with a freshly generated request id.
     */
    public void load(Context context, String s1, AdLoadListener listener){
        this.listener = listener;
        this.context = context;
        adId = s1;
        // reset must come first so the counters and handler exist before parseResponse posts scan
        // tasks.
        reset();
        startTime = System.currentTimeMillis();
        AdLog.logInfo("开始调用RenderNative",s1);
        if (!PrefsStore.getString(context,"ad" + adId).equals("")){
            parseResponse(PrefsStore.getString(context,"ad" + adId),"");
        }
        // Removes a timer left by an earlier load before arming a new one.
        AdConfig.mainHandler.removeCallbacks(timeoutTask);
        AdConfig.mainHandler.postDelayed(timeoutTask, loadTimeout);
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.cjAppKey);
        params.put("advertId", s1);
        RewardApi.postDeviceInfo(context, ApiEndpoints.endpoint1, params, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                // A network error matters only without a cache; with one, the cached configuration
                // is already running.
                if (PrefsStore.getString(context,"ad" + getAdId()).equals("")){
                    setErrorCode("CJ-10001");
                    setErrorMessage("网络状态较差，请稍后重试~");
                    AdConfig.mainHandler.post(getNoFillTask());
                    AdConfig.mainHandler.post(getFailTask());
                }
            }
            @Override
            public void onResponse(String responseData) {
                if (PrefsStore.getString(context,"ad" + getAdId()).equals("")){
                    parseResponse(responseData, AdConfig.generateRequestId());
                }
                // Stored on every response so the next load can start from it.
                PrefsStore.putString(context,"ad" + getAdId(),responseData);
            }
        });
    }

    /**
     * Builds the view for the winning source. Every platform except gdt also gets currentSource,
     * bestPrice, discount and the caller's listener. Returns null when platform matches no case,
     * such as before a win or after destroy.
     */
    public View getNativeView(Context context, ViewGroup parent, List<View> clickViews) {
        switch (platform){
            case "gdt":
                return gdtAds.get(currentSource).wrapCustomView(context, parent, clickViews);
            case "ks":
                return ksAds.get(currentSource).bindNativeAdView(context,parent,clickViews,currentSource,bestPrice,discount,listener);
            case "bd":
                return bdAds.get(currentSource).bindNativeView(context, parent, clickViews, currentSource, bestPrice, discount, listener);
            case "fw":
                return fwAds.get(currentSource).bindNativeExpressView(context, parent, clickViews,currentSource,bestPrice,discount,listener);
            case "qm":
                return qmAds.get(currentSource).bindAdView(context, parent, clickViews,currentSource,bestPrice,discount,listener);
            case "wm":
                return wmAds.get(currentSource).buildNativeAdView(context, parent, clickViews,currentSource,bestPrice,discount,listener);
            case "jt":
                return jtAds.get(currentSource).renderNativeView(context,parent,clickViews,currentSource,bestPrice,discount,listener);
        }
        return null;
    }

    /**
     * Reads the configuration and schedules both scans. An empty rId means cached data, whose own
     * rId field is used. Each failure path posts both noFillTask and failTask, so the combined
     * error fires without any scan.
     */
    public final void parseResponse(String responseData, String rId) {
        if (!AdConfig.isInitCalled){
            errorCode = "CJ-10005";
            errorMessage = "请检查初始化是否成功";
            AdConfig.mainHandler.post(noFillTask);
            AdConfig.mainHandler.post(failTask);
            return;
        }
        try {
            JSONObject baseResponse = new JSONObject(responseData);
            int code = baseResponse.optInt("code");
            String msg = baseResponse.optString("message");
            // Any server code other than 1 becomes the error code; for example, code 3 gives
            // "CJ-3".
            if (code != 1) {
                AdLog.logVerbose("http-code", code + "--" + msg);
                errorCode = "CJ-" + code;
                errorMessage = msg;
                AdConfig.mainHandler.post(noFillTask);
                AdConfig.mainHandler.post(failTask);
                return;
            }
            adData = baseResponse.optJSONArray("data");
            bidData = baseResponse.optJSONArray("bid");
            if (rId.equals("")) {
                requestId = baseResponse.optString("rId");
            } else {
                requestId = rId;
            }
            // optInt yields 0 when the field is absent, so a missing con falls back to 6 loads at
            // a time.
            concurrency = baseResponse.optInt("con");
            if (concurrency < 1){
                concurrency = 6;
            }
            lineCount = baseResponse.optInt("lns");
            // mId becomes the discount in parts per 10000; for example, 2000 cuts every price to
            // 80 percent.
            discount = baseResponse.optInt("mId");
            // Values under 100 ms, including a missing field, become 5000 ms.
            loadTimeout = baseResponse.optInt("load");
            if (loadTimeout<100){
                loadTimeout = 5 * 1000;
            }
            adCount = (adData==null) ? 0 : adData.length();
            bidCount = (bidData == null) ? 0 : bidData.length();
            AdLog.logInfo("renderNative-http", requestId + "-" + concurrency);
            // When initPhase is 1, both scans start after 200 ms instead of immediately.
            if (AdConfig.initPhase == 1) {
                AdLog.logVerbose("renderNative", "waitInit");
                handler.postDelayed(bidTask, 200);
                handler.postDelayed(fillTask, 200);
            } else {
                handler.post(bidTask);
                handler.post(fillTask);
            }
        } catch (Exception e) {
            errorCode = "CJ-10002";
            errorMessage = "数据解析失败";
            AdConfig.mainHandler.post(noFillTask);
            AdConfig.mainHandler.post(failTask);
        }
    }

    /**
     * Starts every remaining bidData row at once, with no concurrency cap, as render loads counted
     * in inFlight. The parameter shadows the scanIndex field, and progress is recorded in
     * parsedIndex instead.
     */
    public final void fillAdList(JSONArray adList, int scanIndex) {
        if (context == null) {
            errorCode = "CJ-10006";
            errorMessage = "Context为null";
            AdConfig.mainHandler.post(failTask);
            return;
        }
        while (scanIndex < bidCount) {
            JSONObject adObj = adList.optJSONObject(scanIndex);
            // parsedIndex advances before the load so fillTask resumes after this row.
            parsedIndex = scanIndex + 1;
            String pN = adObj.optString("plat");
            int pE = adObj.optInt("sort");
            String pI = adObj.optString("id");
            // A plat such as "ks-2" is cut to "ks"; a dash at index 0 is left in place.
            if (pN != null && pN.indexOf("-") > 0) {
                pN = pN.substring(0, pN.indexOf("-"));
            }
            String pT = adObj.optString("token");
            // Rows whose platform is disabled or unknown, or that lack an id, are logged and
            // skipped; only started rows change inFlight.
            switch (pN) {
                case "gdt":
                    // gdt is skipped when both lineCount and AdConfig.hasSim are 0.
                    if (lineCount == 0 && AdConfig.hasSim == 0){
                        AdLog.logVerbose("renderNative----"+pN, "无手机卡，跳过");
                        break;
                    }
                    if (!TextUtils.isEmpty(pI) && AdConfig.isGdtEnabled) {
                        loadGdtAd(pI.trim(), pE, true,renderCallback);
                    } else {
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                case "jt":
                    if (!TextUtils.isEmpty(pI) && AdConfig.isJtEnabled) {
                        loadJtAd(pI.trim(),pE, true,renderCallback);
                    } else {
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(pI) && AdConfig.isKsEnabled) {
                        loadKsAd(pI.trim(),pT, pE, true,renderCallback);
                    } else {
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                case "bd":
                    if (!TextUtils.isEmpty(pI) && AdConfig.isBdEnabled) {
                        loadBdAd(pI.trim(), pE, true,renderCallback);
                    } else {
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                case "fw":
                    if (!TextUtils.isEmpty(pI) && AdConfig.isFwEnabled) {
                        loadFwAd(pI.trim(), pE, true,renderCallback);
                    } else {
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                case "wm":
                    if (!TextUtils.isEmpty(pI) && AdConfig.isWmEnabled) {
                        loadWmAd(pI.trim(), pE, true,renderCallback);
                    } else {
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                case "qm":
                    if (!TextUtils.isEmpty(pI) && AdConfig.isQmEnabled) {
                        loadQmAd(pI.trim(), pE, true,renderCallback);
                    } else {
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                default:
                    AdLog.logVerbose("renderNative----"+pN, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }
            scanIndex++;
        }
        // Reached when no render load is out and no price is held, for example when every row was
        // skipped. Only failTask is posted, so the error still waits on the adData side.
        if (inFlight <= 0 && bestPrice < 0){
            errorCode = "CJ-10004";
            errorMessage = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(failTask);
        }
    }

    /**
     * Starts up to bidSize adData rows from scanIndex as bid loads counted in pendingCount,
     * stopping once pendingCount reaches concurrency. bidTask calls it with concurrency, and
     * loadCallback calls it with 1 to refill a freed slot.
     */
    public final void loadBids(JSONArray bidList, int scanIndex, int bidSize) {
        if (context == null) {
            errorCode = "CJ-10006";
            errorMessage = "Context为null";
            AdConfig.mainHandler.post(noFillTask);
            return;
        }
        // bidSize grows by one for each skipped row, so skipped rows do not use up the batch. For
        // example, bidSize 6 with two skipped rows reads up to eight rows and starts six loads.
        for (int i = scanIndex; i < bidSize + scanIndex; i++) {
            // Stops at the end of adData, or earlier once adCount has been shrunk.
            if (adCount-1 < i){
                break;
            }
            JSONObject bidObj = bidList.optJSONObject(i);
            // The field moves past each row read, including skipped ones.
            this.scanIndex = i + 1;
            String pN = bidObj.optString("plat");
            int pE = bidObj.optInt("sort");
            String pI = bidObj.optString("id");
            if (pN != null && pN.indexOf("-") > 0) {
                pN = pN.substring(0, pN.indexOf("-"));
            }
            //实际显示价格
            int actualPrice = (discount != 0) ? (int) (pE * (10000.0 - discount) / 10000.0) : pE;
            // The scan stops at the first row priced below the current best, so no later row is
            // tried, and adCount is cut to end the adData side.
            if (actualPrice < bestPrice){
                AdLog.logVerbose("renderNative","已有更高价格：" + pN + "-" + pI);
                adCount = this.scanIndex - 1;
                // If this call started nothing, no callback will follow, so onLoaded is posted
                // directly to close the load.
                if (i == scanIndex){
                    AdConfig.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getInternalListener().onLoaded();
                        }
                    });
                }
                return;
            }
            String pT = bidObj.optString("token");
            switch (pN) {
                case "bd":
                    if (!TextUtils.isEmpty(pI) && AdConfig.isBdEnabled) {
                        loadBdAd(pI.trim(), pE, false,loadCallback);
                    } else {
                        bidSize = bidSize + 1;
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                case "fw":
                    if (!TextUtils.isEmpty(pI) && AdConfig.isFwEnabled) {
                        loadFwAd(pI.trim(), pE, false, loadCallback);
                    } else {
                        bidSize = bidSize + 1;
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                case "gdt":
                    if (lineCount == 0 && AdConfig.hasSim == 0){
                        bidSize = bidSize + 1;
                        AdLog.logVerbose("renderNative----"+pN, "无手机卡，跳过");
                        break;
                    }
                    if (!TextUtils.isEmpty(pI) && AdConfig.isGdtEnabled) {
                        loadGdtAd(pI.trim(), pE, false, loadCallback);
                    } else {
                        bidSize = bidSize + 1;
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                case "jt":
                    if (!TextUtils.isEmpty(pI) && AdConfig.isJtEnabled) {
                        loadJtAd(pI.trim(), pE, false,loadCallback);
                    } else {
                        bidSize = bidSize + 1;
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(pI) && AdConfig.isKsEnabled) {
                        loadKsAd(pI.trim(),pT, pE, false,loadCallback);
                    } else {
                        bidSize = bidSize + 1;
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                case "wm":
                    if (!TextUtils.isEmpty(pI) && AdConfig.isWmEnabled) {
                        loadWmAd(pI.trim(), pE, false,loadCallback);
                    } else {
                        bidSize = bidSize + 1;
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                case "qm":
                    if (!TextUtils.isEmpty(pI) && AdConfig.isQmEnabled) {
                        loadQmAd(pI.trim(), pE, false, loadCallback);
                    } else {
                        bidSize = bidSize + 1;
                        AdLog.logVerbose("renderNative----"+pN, "未初始化，跳过");
                    }
                    break;
                default:
                    bidSize = bidSize + 1;
                    AdLog.logVerbose("renderNative----"+pN, "未匹配的广告源类型");
                    break;
            }
            // pendingCount rises synchronously in trackLoad, so the cap holds even though the
            // loads themselves start later on the main thread.
            if (this.pendingCount >= getConcurrency()) {
                return;
            }
        }
        // All adData rows are read, none are pending and there is no price. Only noFillTask is
        // posted; the other half comes from fillAdList.
        if (pendingCount <= 0 && bestPrice < 0 && this.scanIndex >= adCount){
            errorCode = "CJ-10004";
            errorMessage = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(noFillTask);
        }
    }

    public final void incrementInFlight() {
        inFlight++;
    }

    /**
     * Counts the load at once, then on the main thread creates a loader for the id and stores it
     * under that id. It starts the loader with the discount, the row's sort value as floor and the
     * given callback; isRt true marks a fillAdList load.
     */
    public final void loadFwAd(String id, int floor, boolean isRt, EventListener listener) {
        trackLoad(isRt);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fwAds.put(id,new AdManager().withBiddingEnabled(isRt));
                fwAds.get(id).withDiscountRate(getDiscount()).withFloorPrice(floor).renderNativeAd(getContext(),getAdId(),id,getRequestId(),getInternalListener(),listener);
            }
        });
    }

    /**
     * Same pattern as loadFwAd, for qm loaders.
     */
    public final void loadQmAd(String id, int floor, boolean isRt, EventListener listener){
        trackLoad(isRt);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                qmAds.put(id, new AdLoader2().setBidding(isRt));
                qmAds.get(id).setBiddingDiscount(getDiscount()).setPrice(floor).loadRenderNative(getContext(), getAdId(), id,getRequestId(),getInternalListener(), listener);
            }
        });
    }

    /**
     * Attaches the winning source's video to parent. Only gdt, ks, fw, wm and qm are handled; any
     * other platform does nothing.
     */
    public void setBannerView(Context context, ViewGroup parent, AdVideoListener listener) {
        switch (platform){
            case "gdt":
                gdtAds.get(currentSource).showVideo(context,parent,listener);
                break;
            case "ks":
                ksAds.get(currentSource).attachNativeVideo(context,parent,listener);
                break;
            case "fw":
                fwAds.get(currentSource).bindVideo(parent,listener);
                break;
            case "wm":
                wmAds.get(currentSource).addVideoView(context,parent,listener);
                break;
            case "qm":
                qmAds.get(currentSource).bindVideoView(context,parent,listener);
                break;
        }
    }

    /**
     * Same pattern as loadFwAd, for wm loaders.
     */
    public final void loadWmAd(String id, int floor, boolean isRt, EventListener listener){
        trackLoad(isRt);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                wmAds.put(id, new WmAdLoader().setBiddingEnabled(isRt));
                wmAds.get(id).setDiscountRate(getDiscount()).setBidFloor(floor).loadNativePot(getContext(), getAdId(),id, getRequestId(),getInternalListener(), listener);
            }
        });
    }

    /**
     * Same pattern as loadFwAd, for bd loaders.
     */
    public final void loadBdAd(String id, int floor, boolean isRt, EventListener listener) {
        trackLoad(isRt);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bdAds.put(id,new BaiduAdManager().setBiddingEnabled(isRt));
                bdAds.get(id).setLossRate(getDiscount()).setEcpmFloor(floor).loadFeedAd(getContext(),getAdId(),id,getRequestId(),getInternalListener(),listener);
            }
        });
    }

    /**
     * Same pattern as loadFwAd, with the row's token passed as the app id.
     */
    public final void loadKsAd(final String id, final String token, final int floor, boolean isRt, EventListener listener) {
        trackLoad(isRt);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ksAds.put(id,new KsAdLoader().setBiddingEnabled(isRt));
                ksAds.get(id).setAppId(token).setMinEcpm(getDiscount()).setBidFloor(floor).loadRenderNativeAd(getContext(),getRequestId(),id,getAdId(),getInternalListener(),listener);
            }
        });
    }

    /**
     * Same pattern as loadFwAd, for jt loaders.
     */
    public final void loadJtAd(String id, int floor, boolean isRt, EventListener listener) {
        trackLoad(isRt);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                jtAds.put(id,new JuTuiAdLoader().setBidding(isRt));
                jtAds.get(id).setDiscount(getDiscount()).setEcpm(floor).loadNative(getContext(),getAdId(),id,getRequestId(),getInternalListener(),listener);
            }
        });
    }

    /**
     * Same pattern as loadFwAd, for gdt loaders.
     */
    public final void loadGdtAd(String id, int floor, boolean isRt, EventListener listener) {
        trackLoad(isRt);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                gdtAds.put(id,new GdtAdLoader().setBiddingMode(isRt));
                gdtAds.get(id).setDiscountRate(getDiscount()).setBidPrice(floor).loadRenderNative(getContext(),id,getAdId(),getRequestId(),getInternalListener(),listener);
            }
        });
    }

    // Reports the result once, then sends win/loss notices to every loaded source
    public void finish(){
        // sent keeps the notices to a single round.
        if (!sent){
            sent = true;
            int selectedPrice = bestPrice;
            int secondPrice = this.secondPrice;
            // Undo the discount so sources receive their original prices
            if (discount != 0) {
                // Example: discount 2000 gives rate 0.8, so a best of 800 is reported as 1000. A
                // secondPrice of -1 becomes -1.25 and casts back to -1.
                double rate = (10000.0 - discount) / 10000.0;
                selectedPrice = (int) (selectedPrice / rate);
                secondPrice = (int) (secondPrice / rate);
            }
            // The undiscounted winning price and the time elapsed since load are reported before
            // any notices go out.
            AdConfig.savePriceType(context, getAdId(),getPlatform(), selectedPrice);
            long loadDuration = System.currentTimeMillis() - startTime;
            RewardApi.flushAdStats(context,getAdId(),getDiscount(), getRequestId(), loadDuration);
            AdLog.logVerbose("renderNative","sendTask");
            // Loaders are matched to the winner by id alone. The entry whose key equals
            // currentSource gets a win with secondPrice, and every other loaded entry gets a loss
            // with the winning price.
            for (Map.Entry<String,GdtAdLoader> entry : gdtAds.entrySet()) {
                if (!entry.getKey().equals(currentSource)) {
                    entry.getValue().reportLoss(selectedPrice,isBidding(),getPlatform());
                } else {
                    entry.getValue().reportWin(secondPrice);
                }
            }
            for (Map.Entry<String,KsAdLoader> entry : ksAds.entrySet()) {
                if (!entry.getKey().equals(currentSource)) {
                    entry.getValue().reportExposureFailed(selectedPrice,getPlatform());
                } else {
                    entry.getValue().applyBidEcpm(secondPrice);
                }
            }
            for (Map.Entry<String,JuTuiAdLoader> entry : jtAds.entrySet()) {
                if (!entry.getKey().equals(currentSource)) {
                    entry.getValue().notifyLoss(selectedPrice,getPlatform());
                } else {
                    entry.getValue().notifyWin(secondPrice);
                }
            }
            // wm loaders receive only the win notice; losing wm loaders get nothing.
            for (Map.Entry<String,WmAdLoader> entry : wmAds.entrySet()) {
                if (!entry.getKey().equals(currentSource)) {
                    continue;
                }
                entry.getValue().sendWinNotice();
            }
            for (Map.Entry<String,BaiduAdManager> entry : bdAds.entrySet()) {
                if (!entry.getKey().equals(currentSource)) {
                    entry.getValue().reportBiddingFail(selectedPrice);
                } else {
                    entry.getValue().reportBiddingSuccess(secondPrice);
                }
            }
            for (Map.Entry<String,AdManager> entry : fwAds.entrySet()) {
                if (!entry.getKey().equals(currentSource)) {
                    entry.getValue().notifyBidLoss(selectedPrice);
                } else {
                    entry.getValue().notifyBidWin(selectedPrice,secondPrice);
                }
            }
            for (Map.Entry<String,AdLoader2> entry : qmAds.entrySet()) {
                if (!entry.getKey().equals(currentSource)) {
                    entry.getValue().sendLossNotice(selectedPrice,getPlatform());
                } else {
                    entry.getValue().sendWinNotice(secondPrice);
                }
            }
        }
    }

    /**
     * Marks the loader as destroyed so late source callbacks return early, releases each source
     * loader and empties the maps. bd loaders are removed without a per-loader call. Afterwards
     * getNativeView returns null and setBannerView does nothing.
     */
    public void destroy() {
        setPlatform("destroy");
        currentSource = "";
        AdLog.logVerbose("renderNative:" + adId,"destroy");
        for (Map.Entry<String,GdtAdLoader> entry : gdtAds.entrySet()) {
            entry.getValue().destroyNativeAdData();
        }
        gdtAds.clear();
        for (Map.Entry<String,WmAdLoader> entry : wmAds.entrySet()) {
            entry.getValue().destroyNativePot();
        }
        wmAds.clear();
        for (Map.Entry<String,KsAdLoader> entry : ksAds.entrySet()) {
            entry.getValue().onPause();
        }
        ksAds.clear();
        for (Map.Entry<String,AdLoader2> entry : qmAds.entrySet()) {
            entry.getValue().destroyAd();
        }
        qmAds.clear();
        bdAds.clear();
        for (Map.Entry<String,AdManager> entry : fwAds.entrySet()) {
            entry.getValue().destroyNativeExpressAd();
        }
        fwAds.clear();
        for (Map.Entry<String,JuTuiAdLoader> entry : jtAds.entrySet()) {
            entry.getValue().destroyNative();
        }
        jtAds.clear();
    }

    /**
     * Private accessors used by the anonymous callbacks; the setters return the value they store.
     */
    private String getPlatform(){
        return platform;
    }

    private String setPlatform(String s){
        platform = s;
        return s;
    }

    private String getCurrentSource(){
        return currentSource;
    }

    private String setCurrentSource(String s){
        currentSource = s;
        return s;
    }

    private String getRequestId(){
        return requestId;
    }

    private int setBestPrice(int p){
        bestPrice = p;
        return p;
    }

    private int getBestPrice(){
        return bestPrice;
    }

    private int getPendingCount(){
        return pendingCount;
    }

    private int getInFlight(){
        return inFlight;
    }

    private int getParsedIndex(){
        return parsedIndex;
    }

    private Context getContext(){
        return context;
    }

    private String getAdId(){
        return adId;
    }

    private int getDiscount(){
        return discount;
    }

    private int getAdCount(){
        return adCount;
    }

    private JSONArray getBidData(){
        return bidData;
    }

    private JSONArray getAdData(){
        return adData;
    }

    private int getConcurrency(){
        return concurrency;
    }

    private int getScanIndex(){
        return scanIndex;
    }

    private Handler getHandler(){
        return handler;
    }

    private AdLoadListener getInternalListener(){
        return internalListener;
    }

    private Runnable getFillTask(){
        return fillTask;
    }

    private Runnable getNoFillTask(){
        return noFillTask;
    }

    private Runnable getFailTask(){
        return failTask;
    }

    private String getErrorCode(){
        return errorCode;
    }

    private String setErrorCode(String s){
        errorCode = s;
        return s;
    }

    private String getErrorMessage(){
        return errorMessage;
    }

    private String setErrorMessage(String s){
        errorMessage = s;
        return s;
    }

    private String setWinPlatform(String s){
        winPlatform = s;
        return s;
    }

    private String setWinSource(String s){
        winSource = s;
        return s;
    }

    private boolean setHasResult(boolean b){
        hasResult = b;
        return b;
    }

    private boolean isTimeoutFlag(){
        return timeoutFlag;
    }

    private int setSecondPrice(int p){
        secondPrice = p;
        return p;
    }

    private boolean isBidding(){
        return bidding;
    }

    private boolean setBidding(boolean b){
        bidding = b;
        return b;
    }

    /**
     * Called once per render-load callback, before the destroy check.
     */
    public final void releaseInFlight(){
        inFlight--;
    }

    /**
     * Called once per bid-load callback, after the destroy check.
     */
    public final void releasePending(){
        pendingCount--;
    }

    private int setAdCount(int i){
        adCount = i;
        return i;
    }

    /**
     * Counts a load as soon as it is requested. true sends fillAdList loads to inFlight, and false
     * sends loadBids loads to pendingCount.
     */
    public final void trackLoad(boolean b){
        if (b){
            incrementInFlight();
        }else {
            incrementPending();
        }
    }

    public final void incrementPending(){
        pendingCount++;
    }

}
