/*
 * Empties the cached token, so that AdConfig.getRemoteConfig copies the app key into it again.
 */
package ad.core;

public class ConfigLoader {
    /** The next request takes its token from the current app key. */
    public void refreshSourceKey() {
        AdConfig.token = "";
    }
}
