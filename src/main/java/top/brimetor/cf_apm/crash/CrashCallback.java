package top.brimetor.cf_apm.crash;

/**
 * Told of a crash once its tombstone has been written.
 */
public interface CrashCallback {
    /**
     * @param type      the crash type as the tombstone names it: "java", "native" or "anr"
     * @param emergency null when the tombstone was written; otherwise the record itself, which
     *                  could not be saved
     */
    void onCrash(String type, String emergency);
}
