package app.charset;

import java.nio.charset.Charset;

/**
 * Shared Charset constants looked up once at class load. All six are standard charsets every Java
 * platform must support, so forName does not throw here.
 */
public class Charsets {

    /**
     * The ISO-8859-1 character encoding.
     */
    public static final Charset ISO_8859_1 =
            Charset.forName("ISO-8859-1");

    /**
     * The US-ASCII character encoding.
     */
    public static final Charset US_ASCII =
            Charset.forName("US-ASCII");

    /**
     * The UTF-16 character encoding.
     */
    public static final Charset UTF_16 =
            Charset.forName("UTF-16");

    /**
     * The UTF-16BE character encoding.
     */
    public static final Charset UTF_16BE =
            Charset.forName("UTF-16BE");

    /**
     * The UTF-16LE character encoding.
     */
    public static final Charset UTF_16LE =
            Charset.forName("UTF-16LE");

    /**
     * The UTF-8 character encoding.
     */
    public static final Charset UTF_8 =
            Charset.forName("UTF-8");
}
