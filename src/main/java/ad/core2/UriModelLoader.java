/*
 * Lets a Uri-based loader accept string models. Empty strings yield null, absolute paths and
 * strings without a scheme become file Uris, and any other string is parsed as given.
 */
package ad.core2;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class UriModelLoader<T> implements ModelLoader<String, T> {

    public final ModelLoader<Uri, T> uriLoader;

    public UriModelLoader(ModelLoader<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public DataFetcher<T> buildLoadData(String model, int width, int height) {
        if (TextUtils.isEmpty(model)) {
            return null;
        }

        Uri uri;
        // For example, /sdcard/a.png and a/b.png both become file Uris, while a string with a
        // scheme such as content: keeps that scheme.
        if (model.startsWith("/")) {
            uri = toUri(model);
        } else {
            uri = Uri.parse(model);
            String scheme = uri.getScheme();
            if (scheme == null) {
                uri = toUri(model);
            }
        }

        return uriLoader.buildLoadData(uri, width, height);
    }

    public static Uri toUri(String model) {
        return Uri.fromFile(new File(model));
    }
}
