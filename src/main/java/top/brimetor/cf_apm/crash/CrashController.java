/*
 * Trims the tombstone folder in the background after a delay, so each crash type keeps only its
 * newest files. configure stores the limits and delay in volatile fields, which makes them visible
 * to the executor thread, and creates the folder. The delayed task reads the limits only after its
 * wait, so a configure call made during the wait decides what is kept. TombstoneLister supplies
 * the files already sorted oldest first.
 */
package top.brimetor.cf_apm.crash;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the number of tombstones of each type in check. configure creates the directory and sets
 * how many Java, native and ANR tombstones to keep; startMonitoring then waits the given delay on
 * CrashSdk's executor, so startup's own reads go first, and deletes the oldest tombstones of each
 * type past its limit, with their ".rtd" markers. The two arguments between the limits and the
 * delay are not used.
 */
final class CrashController {
    private static final CrashController INSTANCE = new CrashController();

    private volatile int maxJava;
    private volatile int maxNative;
    private volatile int maxAnr;
    private volatile int delayMs;

    static CrashController getInstance() {
        return INSTANCE;
    }

    void configure(String dir, int maxJava, int maxNative, int maxAnr, int unusedFlags, int unusedBytes,
                   int delayMs) {
        this.maxJava = maxJava;
        this.maxNative = maxNative;
        this.maxAnr = maxAnr;
        this.delayMs = delayMs;
        // mkdirs also returns false when the folder already exists, so only a path that is still
        // not a folder afterwards is logged; a null dir skips both.
        if (dir != null && !new File(dir).mkdirs() && !new File(dir).isDirectory()) {
            LoggerProvider.getLogger().w("[cf_apm]", "cannot create tombstone dir " + dir);
        }
    }

    void startMonitoring() {
        CrashSdk.executor.execute(() -> {
            try {
                // A negative delay counts as 0. An interrupt during the wait ends the task with
                // nothing deleted.
                Thread.sleep(Math.max(0, delayMs));
            } catch (InterruptedException e) {
                return;
            }
            keepNewest(".java", maxJava);
            keepNewest(".native", maxNative);
            keepNewest(".anr", maxAnr);
        });
    }

    private void keepNewest(String suffix, int max) {
        List<File> files = new ArrayList<>();
        for (File file : TombstoneLister.getAllTombstones()) {
            if (file.getName().endsWith(suffix)) {
                files.add(file);
            }
        }
        // Oldest first, so the ones past the limit are at the front.
        for (int i = 0; i < files.size() - Math.max(0, max); i++) {
            File file = files.get(i);
            boolean deleted = file.delete();
            // The marker is removed whether or not the tombstone itself could be deleted.
            new File(file.getPath() + ".rtd").delete();
            LoggerProvider.getLogger().i("[cf_apm]",
                    "delete surplus tombstone: " + file.getName() + ", result: " + deleted);
        }
    }
}
