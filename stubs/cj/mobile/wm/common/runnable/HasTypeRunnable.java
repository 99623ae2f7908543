/* Stands in for the WM ad SDK's callback for the mediation config. */
package cj.mobile.wm.common.runnable;

import cj.mobile.wm.common.bean.SdkMediationAppResp;

public interface HasTypeRunnable {
    void run(SdkMediationAppResp resp);
}
