/*
 * Declares a file-backed cache keyed by DigestUpdatable values, with a nested factory and a file
 * filter used to choose what eviction drops.
 */
package ad.core2;

import java.io.File;

public interface DiskCache {
    interface CacheFactory {
        DiskCache create();
    }
    File getFile(DigestUpdatable paramDigestUpdatable);

    void evict(DigestUpdatable paramDigestUpdatable, FileMatcher fileMatcher);

    void remove(DigestUpdatable paramDigestUpdatable);

    interface FileMatcher {
        boolean accept(File file);
    }
}
