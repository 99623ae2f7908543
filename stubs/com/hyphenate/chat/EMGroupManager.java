// Stand-in for the Easemob IM SDK's com.hyphenate.chat.EMGroupManager.
package com.hyphenate.chat;

public class EMGroupManager {
    /** There is no group store to load from. */
    public void loadAllGroups() {
    }
}
