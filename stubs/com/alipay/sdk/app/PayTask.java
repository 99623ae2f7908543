// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string. The Alipay app is not installed on this host and no payment can be made,
 * so every order comes back unpaid, as a payment the user left: resultStatus 6001.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * The order string and the loading flag are ignored and no payment screen opens, whereas the
     * Alipay SDK runs the payment and returns that payment's own status.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
