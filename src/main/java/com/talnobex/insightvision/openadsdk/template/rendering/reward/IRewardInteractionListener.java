/*
 * Adds a reward callback to the template interaction events, passing whether the reward holds, its
 * type, and extra string pairs.
 */
package com.talnobex.insightvision.openadsdk.template.rendering.reward;

import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;

import java.util.Map;

/** A reward template ad's events, with the reward. */
public interface IRewardInteractionListener extends ITemplateInteractionListener {
    void onRewardArrived(boolean rewarded, int rewardType, Map<String, String> extra);
}
