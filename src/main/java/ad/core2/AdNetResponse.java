/*
 * Holds the outcome of one ad network request: the raw HTTP code from the constructor, a success
 * flag, an error code that starts at 0 with its message, the body text and any cookies. All fields
 * are public and mutable.
 */
package ad.core2;

import java.util.List;

/**
 * 请求广告的Response封装对象
 *
 */

public class AdNetResponse {
    public int errorCode = 0;
    public String errorMsg;
    public int responseCode; //网络原生Code
    public String payload;
    public boolean callSucceed;//网络调用是否成功
    public List<String> cookies;

    /**
     * Only the response code is set here; callSucceed starts false and payload, errorMsg and
     * cookies start null until the caller fills them.
     */
    public AdNetResponse(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "AdNetResponse{mErrorCode=" + errorCode + ", mErrorMsg='" + errorMsg + '\'' + ", mResponseCode=" + responseCode + ", mCallSucceed=" + callSucceed + ", mCookies=" + cookies + '}';
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

}
