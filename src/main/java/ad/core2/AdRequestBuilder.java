/*
 * Calls the AdRequest constructor with "ad_request" and null; everything else comes from
 * AdRequest.
 */
package ad.core2;

/**
 * The ad request itself: the slot and device posted to the ad server's data endpoint.
 */
public class AdRequestBuilder extends AdRequest {
    public AdRequestBuilder() {
        super("ad_request", null);
    }
}
