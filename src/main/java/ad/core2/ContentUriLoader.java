/*
 * Serves Integer models by delegating to a Uri-to-InputStream loader. The Factory asks the
 * multi-model factory for that loader and passes it, with the context, to BaseModelLoader. The
 * Factory's clear does nothing.
 */
package ad.core2;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * Stream loader backed by a wrapped {@link Uri} loader.
 */
public class ContentUriLoader extends BaseModelLoader implements ModelLoader
{
    
    
    public static class Factory implements LoaderFactory<Integer, InputStream>
    {
        @Override
        public ModelLoader<Integer, InputStream> build(Context context, MultiModelLoaderFactory factory)
        {
            return new ContentUriLoader(context, factory.build(Uri.class, InputStream.class));
        } @Override
        public void clear()
        {
        }
    }

    public ContentUriLoader(Context context, ModelLoader<Uri, InputStream> uriLoader)
    {
        super(context, uriLoader);
    }
}
