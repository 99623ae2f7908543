package com.talnobex.insightvision.openadsdk.entity.insight;

public class AdLayoutInfo {
    public int touchJumpCallbackType = -1;

    public int getTouchJumpCallbackType() { return touchJumpCallbackType; }
}
