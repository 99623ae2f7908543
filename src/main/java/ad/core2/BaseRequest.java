/*
 * Turns a subclass's URL, method flag, params and headers into an HttpRequestConfig. build and
 * createRequest do the same thing and also store the SlotRequest in both slotRequest and ad.
 * Subclasses override the hooks; the base gives a null URL, no headers and GET.
 */
package ad.core2;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * A request of the Insight SDK: its URL (getUrl, else getReportUrl), its JSON body from getParams
 * when it is a POST, and its headers.
 */
public abstract class BaseRequest {
    public SlotRequest slotRequest;
    public SlotRequest ad;

    public HttpRequestConfig createRequest(SlotRequest slotRequest) {
        // Stored before the hooks run, so getUrl, getParams and getHeaders can read the slot.
        this.slotRequest = slotRequest;
        this.ad = slotRequest;
        HttpRequestConfig config = new HttpRequestConfig();
        config.setUrl(getUrl());
        config.setMethod(isPost() ? "POST" : "GET");
        // GET requests get no body, and getParams is not even called for them.
        if (isPost()) {
            config.setBody(new Gson().toJson(getParams()));
        }
        Map<String, Object> headers = getHeaders();
        if (headers != null) {
            Map<String, String> h = new HashMap<>();
            // Header values become strings through String.valueOf, so 3 becomes "3" and null
            // becomes "null".
            for (Map.Entry<String, Object> e : headers.entrySet()) h.put(e.getKey(), String.valueOf(e.getValue()));
            config.setHeaders(h);
        }
        return config;
    }

    public HttpRequestConfig build(SlotRequest slotRequest) {
        return createRequest(slotRequest);
    }

    public String getUrl() {
        return getReportUrl();
    }

    public String getReportUrl() {
        // Null by default, so a subclass has to override getUrl or getReportUrl to give the
        // request a URL.
        return null;
    }

    public abstract Map<String, Object> getParams();

    public Map<String, Object> getHeaders() {
        return null;
    }

    public boolean isPost() {
        return false;
    }

    public boolean needsSign() {
        return true;
    }
}
