package com.talnobex.insightvision.openadsdk.api.listener;

/** A splash template ad's events. */
public interface ISplashInteractionListener extends ITemplateInteractionListener {
}
