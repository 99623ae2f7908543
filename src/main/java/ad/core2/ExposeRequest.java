/*
 * Builds a request whose URL is supplied by the caller and has its macro placeholders filled in
 * when the URL is read. The request sends no parameters and asks for no signing.
 */
package ad.core2;

import android.text.TextUtils;

import java.util.Map;

public class ExposeRequest extends BaseRequest {
    public String url;
    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public String getUrl() {
        // Substitution rewrites the url field itself, so the macros are gone after the first call
        // and later calls keep the first timestamp. The timestamp is in whole seconds: 12345678 ms
        // becomes 12345.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("__TIMESTAMP__")) {
                url = url.replaceAll("__TIMESTAMP__", String.valueOf(System.currentTimeMillis() / 1000));
            }
            if (url.contains("__MTYPE__")) {
                String type = "";
                if (ad.getExtras() != null
                        && ad.getExtras().containsKey("type")) {
                    type = (String) ad.getExtras().get("type");
                }
                // __MTYPE__ stays in the URL when the ad extras lack a non-empty "type" entry.
                if (!TextUtils.isEmpty(type)) {
                    url = url.replaceAll("__MTYPE__", type);
                }
            }
        }
        InsightLog.logDebug("ExposeRequestBuilder", "getUrl : " + url);
        return url;
    }

    @Override
    public boolean needsSign() {
        return false;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
