package app.proxycache;

import java.io.File;

/**
 * Listener for cache progress.
 *
 */
public interface CacheListener {

    /**
     * Cache progress for some url and cache file.
     *
     * @param cacheFile        cache file.
     * @param url              url for cache.
     * @param percentsAvailable percents of the file that are cached.
     */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);

}
