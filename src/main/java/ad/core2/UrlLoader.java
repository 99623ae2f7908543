/*
 * Adapts URL models to input-stream loading by wrapping the UrlModel-to-InputStream loader that
 * the nested factory obtains from the MultiModelLoaderFactory when it builds.
 */
package ad.core2;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

public class UrlLoader extends BaseLoader<InputStream> {

    public static class UrlLoaderFactory implements LoaderFactory<URL, InputStream> {
        @Override
        public ModelLoader<URL, InputStream> build(Context context, MultiModelLoaderFactory multiModelLoaderFactory) {
            return new UrlLoader(multiModelLoaderFactory.buildModelLoader(UrlModel.class, InputStream.class));
        }

        @Override
        public void clear() {
        }
    }

    public UrlLoader(ModelLoader<UrlModel, InputStream> modelLoader) {
        super(modelLoader);
    }
}
