/*
 * Converts an int into four bytes, most significant first.
 */
package ad.core2;

public class ByteUtils {
    // Big-endian: most significant byte first
    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        // Example: 258 gives {0, 0, 1, 2}. Negative values keep their low byte, since x % 256
        // matches x modulo 256.
        bytes[3] = (byte) (value % 256);
        bytes[2] = (byte) ((value >> 8) % 256);
        bytes[1] = (byte) ((value >> 16) % 256);
        bytes[0] = (byte) ((value >> 24) % 256);
        return bytes;
    }
}
