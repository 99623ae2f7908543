/*
 * True only for a non-empty path that names an existing regular file, not a directory.
 */
package ad.core2;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
