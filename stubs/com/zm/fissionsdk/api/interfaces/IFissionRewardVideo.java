package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
public interface IFissionRewardVideo extends IFissionAd {
    void setRewardInteractionListener(RewardVideoInteractionListener listener);
    void showReward(Context context);

    interface RewardVideoInteractionListener {
        void onShow();
        void onShowFailed(int code, String message);
        void onClick(View view);
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean isReward, int amount, Bundle extra);
        void onClose();
    }
}
