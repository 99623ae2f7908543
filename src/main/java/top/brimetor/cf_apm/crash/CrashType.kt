package top.brimetor.cf_apm.crash

/**
 * Anr (0x03) shares bits with Java and Native, so compare whole values rather than masking.
 */
enum class CrashType(val value: Int) {
    /**
     * Java 层崩溃
     */
    Java(0x01),
    /**
     * Native 层崩溃
     */
    Native(0x02),
    /**
     * ANR 崩溃
     */
    Anr(0x03),
    /**
     * Dart 层崩溃
     */
    Dart(0x08)
}
