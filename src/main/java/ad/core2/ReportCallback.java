/*
 * Receives the result of a report request: the response on success, or a code and message on
 * failure.
 */
package ad.core2;

public interface ReportCallback {

    void onSuccess(AdNetResponse adNetResponse);

    void onFailed(int responseCode, String errorMsg);
}
