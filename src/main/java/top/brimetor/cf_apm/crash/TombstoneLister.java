/*
 * Lists tombstone files. getAllTombstones scans the folder CrashSdk reports, keeps the regular
 * files CrashCollector accepts and sorts them. list then drops those with a ".rtd" marker beside
 * them. CrashController trims tombstones using the sorted list.
 */
package top.brimetor.cf_apm.crash;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tombstones in CrashSdk's tombstone directory, oldest first: their names,
 * tombstone_&lt;microseconds since 1970, 20 digits&gt;_&lt;app version&gt;__&lt;process&gt;.&lt;type&gt;,
 * sort by time. An empty array when no directory is set or it does not exist.
 */
final class TombstoneLister {
    private TombstoneLister() {
    }

    /**
     * The tombstones not yet marked done (no sibling ".rtd" file).
     */
    static File[] list() {
        List<File> pending = new ArrayList<>();
        for (File file : getAllTombstones()) {
            if (!new File(file.getPath() + ".rtd").exists()) {
                pending.add(file);
            }
        }
        return pending.toArray(new File[0]);
    }

    static File[] getAllTombstones() {
        String dir = CrashSdk.getTombstoneDir();
        // listFiles returns null when the path is missing, is not a folder or cannot be read, and
        // that case ends in the empty array below.
        File[] files = TextUtils.isEmpty(dir) ? null : new File(dir).listFiles(
                file -> file.isFile() && CrashCollector.isTombstone(file));
        if (files == null) {
            return new File[0];
        }
        // Names are compared character by character, so oldest-first order depends on every name
        // keeping the fixed-width timestamp form.
        Arrays.sort(files, (left, right) -> left.getName().compareTo(right.getName()));
        return files;
    }
}
