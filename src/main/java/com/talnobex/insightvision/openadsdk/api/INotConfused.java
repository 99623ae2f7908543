package com.talnobex.insightvision.openadsdk.api;

/** Marks the SDK's classes that keep their names. */
public interface INotConfused {
}
