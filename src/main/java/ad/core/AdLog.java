package ad.core;

import android.util.Log;

public class AdLog {
    /**
     * Verbose output requires both flags; info output needs only isAdLogEnabled.
     */
    public static void logVerbose(String tag,String msg){
        // Output uses the fixed tag "ly_ad" and the form "tag----msg".
        if(AdConfig.isAdLogEnabled&&AdConfig.isVerboseLogEnabled) Log.v("ly_ad",tag+"----"+msg);
    }
    public static void logInfo(String tag,String msg){
        if(AdConfig.isAdLogEnabled) Log.i("ly_ad",tag+"----"+msg);
    }
}
