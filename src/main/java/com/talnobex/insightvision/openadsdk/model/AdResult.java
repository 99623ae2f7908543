package com.talnobex.insightvision.openadsdk.model;

/** A result an ad callback receives. */
public class AdResult {
}
