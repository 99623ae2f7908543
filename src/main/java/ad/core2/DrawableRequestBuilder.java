/*
 * Specializes the generic request builder for models that load into an AnimatedDrawable from
 * stream-and-descriptor data decoded to ImageData. Each override delegates to the superclass and
 * returns this with the narrower type, so calls keep chaining. The constructor sets a cross-fade
 * transition as the starting default.
 */
package ad.core2;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.image.load.request.option.TransformOption;

/**
 * A generic class that can handle setting options and starting loads for generic resource types.
 *
 * @param <ModelType> The type of model representing the resource.
 */
public class DrawableRequestBuilder<ModelType>
        extends GenericRequestBuilder<ModelType, StreamAndDescriptor, ImageData, AnimatedDrawable> {
    public DrawableRequestBuilder(Context context, Class<ModelType> modelClass,
                           DataLoadProvider<ModelType, StreamAndDescriptor, ImageData, AnimatedDrawable> loadProvider,
                           ImageEngine engine, Lifecycle2 lifecycle,
                           ConfigListener listener) {
        super(context, modelClass, loadProvider, AnimatedDrawable.class, engine, lifecycle, listener);
        // Runs at construction, so each new builder starts with a cross-fade transition before any
        // caller options are set.
        applyDefaults();
    }

    @Override
    public DrawableRequestBuilder<ModelType> override(int width, int height) {
        super.override(width, height);
        return this;
    }

    @Override
    public DrawableRequestBuilder<ModelType> transform(TransformOption transformation) {
        super.transform(transformation);
        return this;
    }

    /**
     * Unlike the other wrappers this is not an override, since its name differs from load; it
     * stores the model and returns this.
     */
    public DrawableRequestBuilder<ModelType> loadModel(ModelType model) {
        super.load(model);
        return this;
    }

    @Override
    public DrawableRequestBuilder<ModelType> decoder(DigestUpdatable decoder) {
        super.decoder(decoder);
        return this;
    }

    @Override
    public DrawableRequestBuilder<ModelType> listener(ResourceDecoder<StreamAndDescriptor, ImageData> listener) {
        super.listener(listener);
        return this;
    }

    @Override
    public DrawableRequestBuilder<ModelType> skipMemoryCache(boolean skip) {
        super.skipMemoryCache(skip);
        return this;
    }

    @Override
    public DrawableRequestBuilder<ModelType> transforms(Transformation<ImageData>... transformations) {
        super.transforms(transformations);
        return this;
    }

    @Override
    public DrawableRequestBuilder<ModelType> clone() {
        // The cast relies on super.clone returning an object of this runtime class.
        return (DrawableRequestBuilder<ModelType>) super.clone();
    }

    public final DrawableRequestBuilder<ModelType> applyDefaults() {
        super.setTransitionFactory(new CrossFadeFactory<>());
        return this;
    }
}
