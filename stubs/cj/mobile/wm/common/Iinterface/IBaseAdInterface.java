/* Stands in for the WM ad SDK's calls that every ad implementation answers. */
package cj.mobile.wm.common.Iinterface;

import android.os.Bundle;

import java.util.Map;

public interface IBaseAdInterface {
    boolean isReady();
    int getECPM();
    String getRequestId();
    String getCurrentVCode();
    void destroy();
    void sendWinNotificationWithInfo(Bundle info);
    void sendLossNotificationWithInfo(Bundle info);
    default Map getAdInfo() { return null; }
}
