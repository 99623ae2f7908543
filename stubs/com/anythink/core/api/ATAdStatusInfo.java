// Stand-in for the AnyThink (TopOn) SDK's ad status: the top cached ad.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo top;

    public ATAdStatusInfo(ATAdInfo top) {
        this.top = top;
    }

    public ATAdInfo getATTopAdInfo() {
        return top;
    }
}
