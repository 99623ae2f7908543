package com.torrotra.sdk.ling.yt.event;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public enum LoseReasonEnum { OTHER, PRICE_LOW, LOAD_TIMEOUT }
