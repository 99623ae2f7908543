/*
 * Keeps one app-wide reward listener in a static field, which RewardAdBridge calls on each reward.
 */
package app.reward;

import ad.callback.RewardListener;

/**
 * 激励广告全局监听器（Holder 常驻）
 */
public class RewardAdHolder {
    public static RewardListener rewardListener;

}
