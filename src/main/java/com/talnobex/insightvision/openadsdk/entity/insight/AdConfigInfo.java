package com.talnobex.insightvision.openadsdk.entity.insight;

public class AdConfigInfo {
    public int touchJumpCallbackType = -1;

    public int getTouchJumpCallbackType() { return touchJumpCallbackType; }
}
