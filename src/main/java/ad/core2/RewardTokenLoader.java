/*
 * Requests a reward token by POSTing the given parameters as a JSON string and passes the result
 * to a ResultCallback2. The endpoint is one of two, chosen by the SDK's debug mode. A transport
 * failure forwards the error code and message unchanged. A successful response is read as JSON,
 * and the token is taken from data.token.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.json.JsonMap;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardTokenLoader {

    public void requestToken(JsonMap params, final ResultCallback2<String> callback) {
        String url = InsightProxy.getInstance().isDebugMode() ? "https://pre-ssp.ad-service.example/reward/token"
                : "https://ssp.ad-service.example/reward/token";
        String body = params.toJsonString();
        HttpClient.getInstance().request("POST", url, body, new HttpClient.HttpCallback() {
            @Override
            public void onFailed(int errorCode, String msg) {
                InsightLog.logErrorMessage("RewardTokenLoader", "onFailed: errorCode : " + errorCode + " , msg : " + msg);
                if (callback != null) {
                    callback.onError(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(String response) {
                InsightLog.logInfo("RewardTokenLoader", "onSuccess: " + response);
                // An unparseable body, a missing data object or a missing token key all still
                // report success, but with a null token. Callers must therefore null-check the
                // value they receive.
                String token = null;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                }
                if (jsonObject != null) {
                    JSONObject json = jsonObject.optJSONObject("data");
                    if (json != null && json.has("token")) {
                        token = json.optString("token");
                    }
                }
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }
}
