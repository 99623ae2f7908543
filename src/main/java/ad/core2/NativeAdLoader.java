/*
 * Loads a native ad for an AdSlot and reports it to an OnNativeAdLoadListener, either as a
 * one-element list or as an error code and message. requestData first short-circuits with a
 * mock_data JSON string from the slot's ext map, if one is present. Otherwise it checks that the
 * slot, app id, slot id and device id are all present, then sends the request through
 * AdRequestManager. Both the mock path and the network response end in handleResponse. That method
 * parses the JSON into a NativeAdImpl or, failing that, takes an error code and message from the
 * same JSON.
 */
package ad.core2;

import android.text.TextUtils;
import android.util.Log;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.IAdLoader;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.json.JsonMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {

    public void requestData(AdSlot slot, final IAdLoader.OnNativeAdLoadListener adListener) {
        InsightLog.logInfo("NativeDataLoader", "requestData: slot = " + slot);

        // The null slot is checked before anything reads from it. All precondition failures share
        // code 1020003 and differ only in their message.
        if (slot == null) {
            Log.e("NativeDataLoader", "adSlot is null!");
            adListener.onAdLoadErr(1020003, "adSlot is null");
            return;
        }

        Map<String, String> extMap = slot.getExtMap();
        // Mock data skips the app id, slot id and device id checks entirely. An empty mock string
        // falls through to the normal request.
        if (extMap != null && extMap.containsKey("mock_data")) {
            String json = extMap.get("mock_data");
            if (!TextUtils.isEmpty(json)) {
                handleResponse(adListener, json);
                return;
            }
        }

        if (TextUtils.isEmpty(SdkInitializer.getInstance().getConfig().getAppId())) {
            Log.e("NativeDataLoader", "appId is null!");
            adListener.onAdLoadErr(1020003, "appId is null");
            return;
        }

        if (TextUtils.isEmpty(slot.getSlotId())) {
            Log.e("NativeDataLoader", "slotId is null!");
            adListener.onAdLoadErr(1020003, "slotId is null");
            return;
        }

        if (TextUtils.isEmpty(DeviceIdProvider.getDeviceId(SdkInitializer.getInstance().getApplication()))) {
            Log.e("NativeDataLoader", "utdid is null!");
            adListener.onAdLoadErr(1020003, "utdid is null");
            return;
        }


        AdRequestManager.getInstance().requestAd(slot, new EventCallback() {
            @Override
            public void onEvent(Object o, Object o1, String response) {
                NativeAdLoader.dispatchResponse(NativeAdLoader.this, adListener, response);
            }

            @Override
            public void onError(int code, String msg) {
                if (adListener != null) {
                    adListener.onAdLoadErr(code, msg);
                }
            }
        });
    }


    public final void handleResponse(IAdLoader.OnNativeAdLoadListener adListener, String json) {
        NativeAdImpl adImpl = AdInfoConverter.parseInsight(json, 1);
        if (adListener != null) {
            if (adImpl != null) {
                List adDataList = new ArrayList<>();
                adDataList.add(adImpl);
                adListener.onAdLoaded(adDataList);
            } else {
                // The defaults of -1 and an empty message stay when the JSON cannot be parsed or
                // lacks msg_code and msg. A non-numeric msg_code also leaves -1: for example,
                // {"msg_code":"abc","msg":"x"} reports (-1, "x").
                String msg = "";
                int code = -1;
                try {
                    JsonMap jsonMap = JsonUtils.parseJsonMap(json);
                    if (jsonMap != null) {
                        if (jsonMap.containsKey("msg_code")) {
                            try {
                                code = Integer.parseInt(jsonMap.getString("msg_code"));
                            } catch (Exception e) {
                            }
                        }
                        if (jsonMap.containsKey("msg")) {
                            msg = jsonMap.getString("msg");
                        }
                    }
                } catch (Exception e) {
                    // ignore, default code/msg
                }
                adListener.onAdLoadErr(code, msg);
            }
        }
    }

    /**
     * Static bridge called from the anonymous callback in requestData. It forwards the response to
     * handleResponse on the given loader.
     */
    public static void dispatchResponse(NativeAdLoader loader, IAdLoader.OnNativeAdLoadListener adListener, String json) {
        loader.handleResponse(adListener, json);
    }

}
