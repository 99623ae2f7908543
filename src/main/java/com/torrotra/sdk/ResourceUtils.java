/*
 * Looks up resource IDs by name in the app's own package, returning 0 when the name is unknown or
 * the lookup throws.
 */
package com.torrotra.sdk;

import android.content.Context;

public class ResourceUtils {


    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    public static int getResourceId(Context mContext, String name, String defType) {
        int res = 0;
        try {
                res= mContext.getResources().getIdentifier(name, defType, mContext.getPackageName());
        }catch (Exception e){
            e.printStackTrace();
        }

        return res;
    }


}
