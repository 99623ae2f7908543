/*
 * Adapts the Sup reward-video callbacks to a RewardListener and an EventListener, and adds
 * reporting and reward verification. The adapter holds its manager and the ids from one load. The
 * manager's reportEnabled flag chooses when verification is posted: after a show, through a
 * 1-second delayed task, or immediately when the reward becomes ready.
 */
package ad.mediation;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import ad.callback.RewardListener;
import ad.core.AdConfig;
import ad.core.AdSdkUtils;
import ad.core.EventListener;
import ad.core.RewardApi;
import ad.reward.RewardVideoListener;

/**
 * Sup 激励视频回调到 {@link RewardListener} 的适配实现。
 */
class SupAdListener implements RewardVideoListener {
    public final SupAdManager manager;
    public final Context context;
    public final String adUnitId;
    public final String slotId;
    public final RewardListener listener;
    public final EventListener eventListener;

    SupAdListener(SupAdManager manager, Context context, String adUnitId, String slotId, RewardListener listener, EventListener eventListener) {
        this.manager = manager;
        this.context = context;
        this.adUnitId = adUnitId;
        this.slotId = slotId;
        this.listener = listener;
        this.eventListener = eventListener;
    }

    @Override
    public void onShow(int s2s, String biddingToken) {
        RewardApi.reportAdDetail(context, adUnitId, "sup", "sup", 0, 0, manager.getSlotId(), slotId, "", "", "");
        if (listener != null) {
            listener.onShow();
        }
        if (s2s == 3) {
            ExecutorService service = AdConfig.workerPool;
        }
        // Verification on show happens only with reporting enabled and a non-empty manager slot
        // id. The post runs on the worker pool after DelayedReportTask's 1-second pause.
        if (manager.isReportEnabled() && manager.getSlotId() != null && !manager.getSlotId().equals("")) {
            AdConfig.workerPool.execute(new DelayedReportTask(this));
        }
    }

    @Override
    public void onClick(int s2s, String biddingToken) {
        RewardApi.reportEvent(context, adUnitId, "sup", "sup", 0, 0, manager.getSlotId(), slotId);
        if (listener != null) {
            listener.onClick();
        }
        if (s2s == 3) {
            ExecutorService service = AdConfig.workerPool;
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onLoaded() {
        RewardApi.recordLoad("sup", 0, 0, "sup", slotId, "", "");
        if (eventListener != null) {
            // The load is reported with an empty network id and price 0.
            eventListener.onMessageWithCode("sup", "", 0);
        }
    }

    /**
     * A cancel is passed on to the listener as completion.
     */
    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onReady() {
        // This is the opposite of the check in onShow. With reporting disabled but a slot id set,
        // verification is posted right away on the calling thread, so each reward is verified by
        // exactly one path.
        if (!manager.isReportEnabled() && manager.getSlotId() != null && !manager.getSlotId().equals("")) {
            long timestamp = System.currentTimeMillis() / 1000;
            String bc = AdSdkUtils.md5Hex(adUnitId + slotId + timestamp + manager.getSlotId() + AdConfig.extractKey());
            new RewardApi().postRewardVerify(context, timestamp, adUnitId, manager.getSlotId(), manager.getAdUnitId(), slotId, bc);
        }
        if (listener != null) {
            // The reward token is the md5 of the slot id followed by the extracted key, and is
            // delivered whether or not verification was posted.
            listener.onReward(AdSdkUtils.md5Hex(slotId + AdConfig.extractKey()));
        }
    }
}
