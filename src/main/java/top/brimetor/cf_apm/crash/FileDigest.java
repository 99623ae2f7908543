/*
 * Computes a file's SHA-256 hash as a lowercase hex string.
 */
package top.brimetor.cf_apm.crash;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;

public class FileDigest {
    public static String computeSha256(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream inputStream = Files.newInputStream(file.toPath())) {
            // Reads in 8 KB chunks, so the file is never loaded whole; I/O and algorithm errors
            // propagate to the caller.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
        }

        byte[] bytes = digest.digest();
        // Two hex digits per byte turn the 32-byte digest into 64 characters.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            builder.append(String.format("%02x", value));
        }
        return builder.toString();
    }
}
