// Stand-in for the Baidu Mobads SDK's bidding notice listener.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean ok, String message, HashMap<String, Object> extra);
}
