// Stand-in for the AnyThink (TopOn) SDK's constants: price currencies.
package com.anythink.core.api;

public class ATAdConst {
    public static class CURRENCY {
        public static final int USD = 1;
        public static final int RMB = 2;
        public static final int RMB_CENT = 3;
    }
}
