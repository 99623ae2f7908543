/*
 * Request builder that pairs a model loader with a decoder chosen for its data and resource types.
 * The load provider is built in the super call, before the fields are stored, using an identity
 * transformation so the final type equals the resource type.
 */
package cj.mobile.download;

import android.content.Context;

import adcore.BaseRequestBuilder;
import ad.core2.BitmapDecoderFactory;
import ad.core2.ConfigListener;
import ad.core2.DataLoadProvider;
import ad.core2.IdentityTransformation;
import ad.core2.ImageEngine;
import ad.core2.ImageSource;
import ad.core2.Lifecycle2;
import adcore.ModelLoader;
import ad.core2.ResourceTransformation;

public class GenericRequestBuilder<ModelType, DataType, ResourceType> extends BaseRequestBuilder<ModelType, DataType, ResourceType, ResourceType> {
    public final ModelLoader<ModelType, DataType> modelLoader;
    public final Class<DataType> dataClass;
    public final Class<ResourceType> resourceClass;
    /**
     * The same tracker RequestManager uses for every builder it creates.
     */
    public final RequestManager.RequestTracker requestTracker;

    public GenericRequestBuilder(Context context, ImageEngine imageEngine, Class<ModelType> modelClass, ModelLoader<ModelType, DataType> modelLoader, Class<DataType> dataClass, Class<ResourceType> resourceClass, Lifecycle2 lifecycle, ConfigListener configListener, RequestManager.RequestTracker requestTracker) {
        super(context, modelClass, createLoadProvider(imageEngine, modelLoader, dataClass, resourceClass, IdentityTransformation.getInstance()), resourceClass, imageEngine, lifecycle, configListener);
        this.modelLoader = modelLoader;
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.requestTracker = requestTracker;
    }

    public static <A, T, Z, R> DataLoadProvider<A, T, Z, R> createLoadProvider(ImageEngine imageEngine, ModelLoader<A, T> modelLoader, Class<T> dataClass, Class<Z> resourceClass, ResourceTransformation<Z, R> transcoder) {
        // The decoder factory is looked up on the engine by data and resource class, and
        // ImageSource joins it with the loader and transcoder.
        BitmapDecoderFactory decoderFactory = imageEngine.getDecoderFactory(dataClass, resourceClass);
        return new ImageSource<A, T, Z, R>(modelLoader, transcoder, decoderFactory);
    }
}
