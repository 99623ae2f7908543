/*
 * Bundles the cache directory, file-name generator, disk-usage handler and source-info store that
 * are used together to cache a url. getFile places the generator's name for a url inside the
 * directory.
 */
package app.proxycache;

import java.io.File;

import io.filecache.FileConsumer;
import io.filecache.NameGenerator;
import io.store.Store;

public class CacheLocation {

    public final File directory;

    public final NameGenerator fileNameGenerator;
    public final FileConsumer diskUsage;
    public final Store sourceInfoStore;

    public CacheLocation(File directory, NameGenerator fileNameGenerator, FileConsumer diskUsage, Store sourceInfoStore) {
        this.directory = directory;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.sourceInfoStore = sourceInfoStore;
    }

    public File getFile(String url) {
        String name = fileNameGenerator.generate(url);
        return new File(directory, name);
    }
}
