/*
 * Supplies a URL together with the number of retries allowed for it.
 */
package ad.core2;

public interface UrlSource {
    String getUrl();

    int getRetryCount();
}
