/*
 * Forwards rewarded video playback events from the SDK to the loader's RewardListener and reports
 * show and click with the loader's slot, price and source data. Reward verification runs one of
 * two ways depending on loader.isUseClientReward, and only when a non-empty source tag is set: a
 * signed verification post when the reward fires, or a report task started on the worker pool when
 * the ad is shown. Every value is read from the loader when the event arrives, so it reflects
 * whatever the loader holds at that moment.
 */
package ad.mediation;

import android.app.Activity;
import android.os.Bundle;

import com.qumeng.advlib.core.AdRequestParam;

import ad.core.AdConfig;
import ad.core.AdSdkUtils;
import ad.core.RewardApi;

/**
 * Created by AdLoader2.showRewardVideo with the loader and the showing activity; the activity is
 * the context for all reports.
 */
public class RewardVideoAdapter implements AdRequestParam.ADRewardVideoListener {

    public final AdLoader2 loader;
    public final Activity activity;

    public RewardVideoAdapter(AdLoader2 loader, Activity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void onSkippedVideo(Bundle bundle) {

    }

    @Override
    public void onAdClose(Bundle bundle) {
        if (loader.getRewardListener() != null) {
            loader.getRewardListener().onClose();
        }
    }

    @Override
    public void onVideoError(Bundle bundle) {

    }

    @Override
    public void onAdClick(Bundle bundle) {
        RewardApi.reportEvent(activity, loader.getAppId(), "qm",  loader.getAdSlotId(), loader.getPrice(),  loader.getBiddingDiscount(), loader.getSourceTag(),  loader.getScene());
        if (loader.getRewardListener() != null) {
            loader.getRewardListener().onClick();
        }
    }

    @Override
    public void onVideoComplete(Bundle bundle) {
        if (loader.getRewardListener() != null) {
            loader.getRewardListener().onComplete();
        }
    }

    @Override
    public void onReward(Bundle bundle) {

        // Server verification path: taken only when client reward is off and a source tag is
        // present, and runs before the listener is told about the reward.
        if (!loader.isUseClientReward() && loader.getSourceTag() != null && !loader.getSourceTag().equals("")) {
            // The timestamp is in whole seconds and is both part of the signed string and sent
            // with the request.
            long timeStamp = System.currentTimeMillis() / 1000;
            // The signature is the MD5 hex of appId, scene, timestamp, source tag and the
            // extracted key concatenated with no separators, so the receiver must build the string
            // in that order.
            String sign = AdSdkUtils.md5Hex(loader.getAppId() + loader.getScene() + timeStamp + loader.getSourceTag() + AdConfig.extractKey());
            new RewardApi().postRewardVerify(activity, timeStamp,  loader.getAppId(), loader.getSourceTag(), loader.getSourceId(),  loader.getScene(), sign);
        }

        if (loader.getRewardListener() != null) {
            // The listener always gets a reward token, the MD5 hex of scene plus the extracted
            // key, whether or not verification was posted above.
            loader.getRewardListener().onReward(AdSdkUtils.md5Hex(loader.getScene() + AdConfig.extractKey()));
        }
    }

    @Override
    public void onAdShow(Bundle bundle) {

        // The exposure report uses the loader's price, which the load already discounted, and the
        // request id read safely so an SDK error yields "unknown".
        RewardApi.reportAdDetail(activity, loader.getAppId(), "qm",  loader.getAdSlotId(), loader.getPrice(),  loader.getBiddingDiscount(), loader.getSourceTag(),  loader.getScene(), loader.getRequestIdSafely(loader.getAdObject()),
                loader.getImageUrl(), loader.getIdeaId());

        if (loader.getRewardListener() != null) {
            loader.getRewardListener().onShow();
            // The listener gets both onShow and onVideoStart for the one SDK show event.
            loader.getRewardListener().onVideoStart();
        }

        // Client reward path: runs at show time on the worker pool, so it does not wait for the
        // reward callback.
        if (loader.isUseClientReward() && loader.getSourceTag() != null && !loader.getSourceTag().equals("")) {
            AdConfig.workerPool.execute(new QmRewardReportTask(this));
        }

    }

}
