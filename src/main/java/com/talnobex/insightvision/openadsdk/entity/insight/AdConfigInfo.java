/*
 * Public fields are read through getters of the same names. The ints default to 0, except
 * ajdcsCbType and touchJumpCallbackType, which start at -1. An object where none is set therefore
 * reports -1 for those two and 0 for the rest, and interact stays null unless set.
 */
package com.talnobex.insightvision.openadsdk.entity.insight;

/**
 * An ad's interaction settings: how clicks call back and jump, and its shake.
 */
public class AdConfigInfo {
    public AdInteractInfo interact;
    public int callbackType, cfjType, jumpType, touchJumpType;
    public int ajdcsCbType = -1;
    public int touchJumpCallbackType = -1;
    public boolean shakeDowngradeH5;

    public AdInteractInfo getInteract() { return interact; }
    public int getCallbackType() { return callbackType; }
    public int getCfjType() { return cfjType; }
    public int getJumpType() { return jumpType; }
    public int getAjdcsCbType() { return ajdcsCbType; }
    public int getTouchJumpType() { return touchJumpType; }
    public boolean getShakeDowngradeH5() { return shakeDowngradeH5; }
    public int getTouchJumpCallbackType() { return touchJumpCallbackType; }
}
