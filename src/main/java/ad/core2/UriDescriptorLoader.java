/*
 * A model loader built through its nested Factory, which asks the multi-model factory for a
 * Uri-to-ParcelFileDescriptor loader and hands it, with the context, to BaseModelLoader. The
 * factory declares the result as a loader from Integer to ParcelFileDescriptor.
 */
package ad.core2;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class UriDescriptorLoader extends BaseModelLoader implements ModelLoader {

    public UriDescriptorLoader(Context context, ModelLoader<Uri, ParcelFileDescriptor> descriptorLoader) {
        super(context, descriptorLoader);
    }

    public static class Factory implements LoaderFactory<Integer, ParcelFileDescriptor> {

        @Override
        public ModelLoader<Integer, ParcelFileDescriptor> build(Context context, MultiModelLoaderFactory modelLoaderFactory) {
            return new UriDescriptorLoader(context, modelLoaderFactory.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void clear() {
            // intentionally empty
        }
    }

}
