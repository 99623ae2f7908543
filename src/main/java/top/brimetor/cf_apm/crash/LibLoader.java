/*
 * Takes the same short name System.loadLibrary takes, such as "foo" for libfoo.so.
 */
package top.brimetor.cf_apm.crash;

/**
 * Loads a native library by its short name, in place of System.loadLibrary.
 */
public interface LibLoader {
    void loadLibrary(String libName);
}
