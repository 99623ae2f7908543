// Stand-in for the Pangle (CSJ) SDK's load types.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType { PRELOAD, LOAD }
