// Stand-in for the Huawei HMS SDK's com.huawei.hms.aaid.HmsInstanceId.
package com.huawei.hms.aaid;

import android.content.Context;
import com.huawei.hms.common.ApiException;

/** Push token access. HMS Core is not installed on this host, so every token request fails. */
public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core is not installed");
    }
}
