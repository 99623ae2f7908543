/* Stands in for the WM ad SDK's holder of the ad plugin's resources. */
package cj.mobile.wm.common.utils;

import android.content.res.Resources;

public class WMResources {
    public static Resources resources;
}
