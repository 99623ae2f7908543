/*
 * Runs one ad request across several channels and keeps the highest-eCPM result. loadAd looks up
 * the space in ConfigManager, turns each channel entry into an AdInfo3 slot, builds an adapter per
 * slot through the subclass's createAdapter, and starts the adapters only after every slot is
 * registered. Adapters report back through the AdAdapterListener callbacks: onAdLoadSucceed feeds
 * selectBest, which keeps the best adapter in `adapter`, and both load callbacks ask isAllLoaded
 * whether the request can end. A main-looper Handler drives the bidding timeout, the overall load
 * timeout and a single retry when config is missing. After selection, the price, native-list,
 * render, win and loss calls all delegate to the chosen adapter.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseAdLoader implements AdAdapterListener {
    public int width;
    public int height;

    public HXBaseListener listener;// 广告监听器
    public boolean finished = false;// 加载是否完成
    /**
     * Set by either timeout message, even after the load has finished; once true, isBiddingDone
     * stops waiting for realtime-bidding channels.
     */
    public boolean timedOut = false;
    /**
     * Best adapter so far; selectBest replaces it only with one whose eCPM is strictly higher, and
     * only while not finished.
     */
    public BaseAdAdapter adapter;// 当前最佳适配器

    /**
     * Taken from the space's sortIndex (the "isLog" key in config); the value 1 turns reportEvent
     * into a no-op.
     */
    public int adType;
    /**
     * Taken from the space's priority (the "bidTime" key); used as the bidding-timeout delay in
     * milliseconds.
     */
    public int bidTime;
    public String requestId;
    public String spaceId;
    public String appId;
    public Context context;// 上下文
    public int timeout;
    /**
     * Taken from the space's ecpm (the "profit" key) and handed to every slot through setMaxCount;
     * defaults to 10 when not positive.
     */
    public int maxLoadCount;
    public Map<String, Object> extraParams;
    public int count;

    /**
     * One slot per started channel. Its retryCount holds the channel's load state: loadChannel
     * sets PRIORITY_HIGH, the callbacks overwrite it with PRIORITY_MEDIUM on success or
     * PRIORITY_LOW on failure, and the completion checks treat values not above PRIORITY_HIGH as
     * still loading.
     */
    public List<AdInfo3> channels = new ArrayList<>();

    public final int biddingTimeoutMsg = 10001;
    public final int loadTimeoutMsg = 10002;
    public final int nextLoadMsg = 10003;
    /**
     * Set by the first retry; a second missing-config lookup in loadAd then fails instead of
     * retrying again. cancelTimeouts also uses it to decide whether to remove the retry message.
     */
    public boolean retryScheduled = false;
    /**
     * Bound to the main looper, so the timeout and retry handling below always runs on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case biddingTimeoutMsg:
                    timedOut = true;
                    // bidding超时
                    if (!finished && adapter != null) {
                        Logger.logError(HXConstants.TAG, "loadAd bidding timeout");
                        completeLoad();
                    }
                    break;
                case loadTimeoutMsg:
                    timedOut = true;
                    // load超时
                    if (!finished) {
                        Logger.logError(HXConstants.TAG, "loadAd timeout");
                        // With no adapter chosen, completeLoad reports ERROR_AD_INVALID; otherwise
                        // it reports success with the best adapter so far.
                        completeLoad();
                    }
                    break;
                case nextLoadMsg:
                    if (!finished) {
                        // Re-runs the whole lookup after the config fetch started by
                        // scheduleRetry; retryScheduled is now true, so a second miss fails.
                        loadAd();
                    }
                    break;
            }
        }
    };
    /**
     * Every adapter that reported success, in arrival order, including those that lost to the
     * selected one.
     */
    public List<BaseAdAdapter> loadedAdapters = new ArrayList<>();
    /**
     * While true, loadChannel queues adapters instead of starting them. This puts all slots into
     * channels before any adapter can call back, so a synchronous callback cannot see isAllLoaded
     * as true with only part of the channels registered.
     */
    private boolean deferChannelLoads = false;
    private final List<BaseAdAdapter> deferredAdapters = new ArrayList<>();

    public BaseAdLoader(Context context, HXRequestConfig config, HXBaseListener listener) {
        this.context = context;
        spaceId = config.getSpaceId();
        timeout = config.getTimeout();
        width = config.getWidth();
        height = config.getHeight();
        extraParams = config.getExtraParam();
        count = config.getCount();
        this.listener = listener;
        // A fresh id per loader; every event this loader reports carries it.
        requestId = UuidUtil.createUuid();
        appId = SdkCore.getInstance().getAppId();
    }

    public void notifyExposed() {
        if (listener == null) {
            return;
        }
        // Reports the STATUS_BAD_REQUEST code as the exposure event before forwarding to the
        // listener.
        reportEvent(HXConstants.STATUS_BAD_REQUEST);
        listener.onAdExposed();
    }

    public void completeLoad() {
        // This guard makes repeated triggers harmless: the timeouts, selectBest and onAdLoadFailed
        // can all reach here, but only the first call reports.
        if (finished) {
            return;
        }
        finished = true;
        if (adapter == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_AD_INVALID, HXConstants.ERROR_AD_INVALID));
        } else {
            notifyLoadSucceed();
        }
    }

    public final void notifyLoadSucceed() {
        if (listener == null) {
            return;
        }

        reportEvent(HXConstants.STATUS_REDIRECT);
        listener.onAdLoadSucceed();

        // Runs after notifying the listener, so pending timeout messages are dropped once the
        // request has succeeded.
        cancelTimeouts();
    }

    public final void cancelTimeouts() {
        if (handler != null) {
            try {
                handler.removeMessages(biddingTimeoutMsg);
                handler.removeMessages(loadTimeoutMsg);
                // The retry message is removed only when one was scheduled.
                if (retryScheduled) {
                    handler.removeMessages(nextLoadMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases only the selected adapter, not the others in loadedAdapters. Nulling the handler
     * makes the later schedule calls no-ops, and nulling the listener silences all notify methods.
     */
    public void destroy() {
        try {
            if (adapter != null) {
                adapter.release();
            }
            if (channels != null) {
                channels.clear();
            }
            channels = null;
            context = null;
            listener = null;
            adapter = null;
            if (handler != null) {
                handler.removeMessages(biddingTimeoutMsg);
                handler.removeMessages(loadTimeoutMsg);
                handler.removeMessages(nextLoadMsg);
            }
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取最大出价
     */
    public int getPrice() {
        // Returns 0 when nothing has loaded yet.
        if (adapter == null) {
            return 0;
        }
        return adapter.getEcpm();
    }

    /**
     * 获取原生
     */
    public List<HXNativeAdData> getNativeAds() {
        if (adapter == null) {
            return null;
        }
        return adapter.getNativeAds();
    }

    /**
     * 获取信息流
     */
    public List<HXUnifiedNativeAdData> getUnifiedNativeAds() {
        if (adapter == null) {
            return null;
        }
        return adapter.getUnifiedAds();
    }

    /**
     * Subclasses build the channel-specific adapter for the slot; the loader passes itself so the
     * adapter's events come back to the callbacks below.
     */
    public abstract BaseAdAdapter createAdapter(AdInfo3 slot, AdAdapterListener adapterListener);

    /**
     * True after any timeout; otherwise false while some realtime-bidding channel is still
     * loading. For example, one BIDDING_REALTIME slot still at PRIORITY_HIGH keeps this false
     * until it reports or the bidding timeout fires.
     */
    public final boolean isBiddingDone() {
        if (timedOut) {
            return true;
        }
        if (channels != null && !channels.isEmpty()) {
            for (AdInfo3 item : channels) {
                // 竟价中
                if (HXConstants.PRIORITY_HIGH >= item.getRetryCount() && HXConstants.BIDDING_REALTIME == item.getPriority()) {
                    Logger.logError(HXConstants.TAG, "bidding not finish channel:" + item.getType() + "; space:" + item.getPlacementId() + ";status:" + item.getRetryCount());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A pending non-bidding channel can be skipped once the current best eCPM reaches that slot's
     * loadTimeout value, which loadChannel fills from the channel's "ecpm" config. For example,
     * with a best of 300, a pending channel with 200 is skipped but one with 500 is waited for.
     * With no channels the answer is true.
     */
    public final boolean isAllLoaded() {
        if (channels == null || channels.isEmpty()) {
            return true;
        }
        if (!isBiddingDone()) {
            return false;
        }
        try {
            for (AdInfo3 item : channels) {
                // Only BIDDING_NONE channels are checked here; bidding channels were already
                // cleared by isBiddingDone above.
                if (HXConstants.PRIORITY_HIGH >= item.getRetryCount() && HXConstants.BIDDING_NONE == item.getPriority()) {
                    if (adapter != null && adapter.getEcpm() >= item.getLoadTimeout()) {
                        continue;
                    }
                    // ecpm小于最小ecpm
                    Logger.logError(HXConstants.TAG, " load is not finish  channel:" + item.getType() + "; space:" + item.getPlacementId() + ";status:" + item.getRetryCount());
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isAdValid() {
        if (adapter == null) {
            return false;
        }
        return adapter.isValid2();
    }

    public void loadAd() {
        try {
            Logger.logError(HXConstants.TAG, "loadAd spaceId:" + spaceId);
            SdkCore.getInstance().fetchOaid();
            // Sent before any adapter exists, so this event carries no channel fields.
            reportEvent(HXConstants.STATUS_OK);
            if (context == null) {
                notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
                return;
            }
            AdSpace adSpace = ConfigManager.getInstance().getSpace(spaceId);
            if (adSpace == null) {
                // The first miss schedules a retry plus a forced config fetch and returns without
                // failing; the listener hears nothing until the retry runs 2 s later.
                if (!retryScheduled) {
                    scheduleRetry();
                    return;
                }
                notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_LOAD_FAILED, HXConstants.ERROR_LOAD_FAILED));
                return;
            }
            final List<AdInfo2> adSlots = adSpace.getAdItems();
            if (adSlots == null || adSlots.isEmpty()) {
                notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_RENDER_FAILED, HXConstants.ERROR_RENDER_FAILED));
                return;
            }
            adType = adSpace.getSortIndex();
            bidTime = adSpace.getPriority();
            maxLoadCount = adSpace.getEcpm();
            // A configured value of 0 or less falls back to 10.
            if (maxLoadCount <= 0) {
                maxLoadCount = 10;
            }
            // Timers start before any channel starts, so a channel that never answers still ends
            // in a timeout.
            scheduleBiddingTimeout();
            scheduleLoadTimeout();
            deferChannelLoads = true;
            for (AdInfo2 adSlot : adSlots) {
                if (adSlot == null) {
                    continue;
                }
                loadChannel(adSlot);
            }
            deferChannelLoads = false;
            // The queue is copied and cleared first, so a callback during these starts cannot
            // disturb the list being iterated. With deferChannelLoads now false, any later
            // loadChannel call starts its adapter at once.
            List<BaseAdAdapter> toStart = new ArrayList<>(deferredAdapters);
            deferredAdapters.clear();
            for (BaseAdAdapter pending : toStart) {
                try {
                    pending.loadAd2();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The bidding timer is set only when bidTime is shorter than the total timeout. For example,
     * bidTime 3000 with timeout 5000 schedules it at 3 s; bidTime 6000 leaves only the load
     * timeout.
     */
    public final void scheduleBiddingTimeout() {
        if (handler == null) {
            return;
        }
        if (bidTime < timeout) {
            handler.sendEmptyMessageDelayed(biddingTimeoutMsg, bidTime);
        }
    }

    @Override
    public void onAdClicked(BaseAdAdapter adapter) {
        notifyClicked();
    }

    @Override
    public void onAdClosed(BaseAdAdapter adapter) {
        notifyClosed();
    }

    @Override
    public void onAdExposeFailed(BaseAdAdapter adapter, HXErrorInfo errorInfo) {
        notifyExposeFailed(errorInfo);
    }

    @Override
    public void onAdExposed(BaseAdAdapter adapter) {
        notifyExposed();
    }

    /**
     * ERROR_SDK_NOT_IMPORTED failures still mark the slot as done but skip the completion check,
     * so the request waits for another channel's callback or a timeout. When all channels are
     * done, a failure from the chosen adapter is passed on with its own error; any other failure
     * goes through completeLoad.
     */
    @Override
    public void onAdLoadFailed(BaseAdAdapter adapter, HXErrorInfo errorInfo) {
        try {
            if (adapter != null && adapter.getAdSlot() != null) {
                adapter.getAdSlot().setRetryCount(HXConstants.PRIORITY_LOW);
                if (!HXConstants.ERROR_SDK_NOT_IMPORTED.equals(errorInfo.getCode())) {
                    boolean loadFinished = isAllLoaded();
                    if (loadFinished) {
                        if (isSameAdapter(adapter)) {
                            notifyLoadFailed(errorInfo);
                        } else {
                            completeLoad();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Successes after finish are still recorded in loadedAdapters and marked on the slot, but they
     * no longer compete in selectBest.
     */
    @Override
    public void onAdLoadSucceed(BaseAdAdapter adapter) {
        try {
            if (adapter != null && adapter.getAdSlot() != null) {
                if (loadedAdapters != null) {
                    loadedAdapters.add(adapter);
                }
                adapter.getAdSlot().setRetryCount(HXConstants.PRIORITY_MEDIUM);
                if (!finished) {
                    selectBest(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scheduleLoadTimeout() {
        if (handler == null) {
            return;
        }
        // The delay is the request config's timeout in milliseconds.
        handler.sendEmptyMessageDelayed(loadTimeoutMsg, timeout);
    }

    /**
     * fetchConfig is called with mode 1, which skips the freshness check that mode 0 applies, so a
     * new config is requested even when the cached one is still fresh.
     */
    public final void scheduleRetry() {
        retryScheduled = true;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(nextLoadMsg, 2000);
        }
        ConfigManager.getInstance().fetchConfig(1);
    }

    /**
     * Compares by channel priority, ad id and position id rather than by reference, so two adapter
     * objects for the same channel configuration match.
     */
    public final boolean isSameAdapter(BaseAdAdapter cur) {
        try {
            if (cur == null || adapter == null) {
                return false;
            }
            if (cur.getPriority() == adapter.getPriority()
                    && TextUtils.equals(cur.getAdId(), adapter.getAdId())
                    && TextUtils.equals(cur.getPositionId(), adapter.getPositionId())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Values are copied by setter position, not by matching names: the loader's timeout goes into
     * setWidth, width into setHeight, height into setRefreshInterval and count into setFloorPrice,
     * so code that reads AdInfo3 must use the same pairing.
     */
    public final void loadChannel(AdInfo2 adSlot) {
        try {
            AdInfo3 slotChannel = new AdInfo3();
            slotChannel.setType(adSlot.getStatus());
            slotChannel.setTitle(adSlot.getMessage());
            slotChannel.setDescription(adSlot.getToken());
            slotChannel.setPlacementId(adSlot.getUrl());
            slotChannel.setPriority(adSlot.getWidth());
            slotChannel.setLoadTimeout(adSlot.getHeight());
            slotChannel.setWidth(timeout);
            slotChannel.setMaxCount(maxLoadCount);
            slotChannel.setHeight(width);
            slotChannel.setRefreshInterval(height);
            slotChannel.setRetryCount(HXConstants.PRIORITY_HIGH);
            slotChannel.setExtras(extraParams);
            slotChannel.setFloorPrice(count);
            slotChannel.setSourceType(adSlot.getDuration());
            // The adapter is created before the slot is added to channels, so if createAdapter
            // throws, the slot is never registered and cannot block isAllLoaded.
            BaseAdAdapter newAdapter = createAdapter(slotChannel, this);
            channels.add(slotChannel);
            if (deferChannelLoads) {
                deferredAdapters.add(newAdapter);
            } else {
                newAdapter.loadAd2();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void notifyWin(Map<String, Object> obj) {
        if (adapter == null) {
            return;
        }
        adapter.reportWin(obj);
    }

    public final void notifyClosed() {
        if (listener == null) {
            return;
        }
        listener.onAdClosed();
    }

    /**
     * With a null listener this returns before setting finished or cancelling the timers.
     */
    public void notifyLoadFailed(HXErrorInfo errorInfo) {
        if (listener == null) {
            return;
        }
        finished = true;
        listener.onAdLoadFailed(errorInfo);

        cancelTimeouts();

    }

    public void render(ViewGroup container) {
        if (adapter == null) {
            return;
        }
        adapter.showAd(container);
    }

    public void attachContext(Context context) {
        if (adapter == null) {
            return;
        }
        adapter.attach(context);
    }

    public void notifyLoss(Map<String, Object> obj) {
        if (adapter == null) {
            return;
        }
        adapter.reportLoss(obj);
    }

    public final void notifyClicked() {
        if (listener == null) {
            return;
        }
        reportEvent(HXConstants.STATUS_SERVER_ERROR);
        listener.onAdClicked();
    }

    public final void notifyExposeFailed(HXErrorInfo errorInfo) {
        if (listener == null) {
            return;
        }
        listener.onAdExposeFailed(errorInfo);
    }

    /**
     * Ties keep the earlier adapter. For example, with the current best at 300, a new 300 is
     * ignored and a new 301 replaces it. Completion is checked after every success, including the
     * first.
     */
    public final void selectBest(BaseAdAdapter adapterItem) {
        if (adapter == null) {
            adapter = adapterItem;
        } else {
            final int ecpm = adapterItem.getEcpm();
            final int curEcpm = adapter.getEcpm();
            if (!finished && curEcpm < ecpm) {
                adapter = adapterItem;
            }
        }
        if (!isAllLoaded()) {
            return;
        }
        completeLoad();
    }

    public void reportEvent(int status) {
        // An adType of 1 suppresses every event for this loader.
        if (adType == 1) {
            return;
        }
        AdEventReport report = new AdEventReport();
        report.setReqId(requestId);
        report.setAppId(appId);
        report.setSpaceId(spaceId);
        // Channel fields and price are attached only once an adapter has been chosen.
        if (adapter != null) {
            report.setChannelId(adapter.getPriority());
            report.setChannelAppId(adapter.getAdId());
            report.setChannelSpaceId(adapter.getPositionId());
            report.setProfit(adapter.getDiscountRate());
            report.setEcpm(adapter.getEcpm());
        }
        report.setEventCode(status);
        report.setTs(System.currentTimeMillis());
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.uploadEvent(report);
    }

}
