/*
 * Creates image request builders and ties them to a lifecycle. The constructor passes both the
 * manager and a connectivity monitor to ConfigListener.apply. Lifecycle callbacks then pause,
 * resume or clear all requests held in the shared Lifecycle2, and regaining connectivity restarts
 * them. Builders come from createRequestBuilder, which looks up model loaders for a model class,
 * or from createLoadBuilder with an explicit loader, whose LoadRequest.transcodeTo yields a
 * GenericRequestBuilder. Every builder receives the same context, engine, Lifecycle2,
 * ConfigListener and RequestTracker.
 */
package cj.mobile.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adcore.BaseRequestBuilder;
import ad.core2.ConfigListener;
import ad.core2.ImageEngine;
import ad.core2.Lifecycle2;
import ad.core2.LifecycleListener;
import adcore.ManagerNode;
import adcore.ModelLoader;
import adcore.ThreadUtil;

public class RequestManager implements LifecycleListener {
    /**
     * Taken from getApplicationContext, so builders receive the application context rather than
     * the caller's.
     */
    public final Context appContext;
    public final Lifecycle2 requestTrackerHolder;
    public final ConfigListener lifecycle;
    public final RequestTracker targetFactory;
    public final ManagerNode managerNode;
    public final ImageEngine imageEngine;

    public interface Marker2 {
    }

    public static class ConnectivityChangeListener implements DataDecoder.Listener {
        public final Lifecycle2 tracker;

        public ConnectivityChangeListener(Lifecycle2 lifecycle2) {
            this.tracker = lifecycle2;
        }

        @Override
        public void onConnectivityChanged(boolean isConnected) {
            // Losing connectivity does nothing; only a reconnect restarts requests.
            if (isConnected) {
                this.tracker.restartAll();
            }
        }
    }

    public RequestManager(Context context, ConfigListener configListener, ManagerNode managerNode) {
        this(context, configListener, managerNode, new Lifecycle2(), new AdCache());
    }

    public RequestManager(Context context, ConfigListener configListener, ManagerNode managerNode, Lifecycle2 tracker, AdCache connectivityMonitorFactory) {
        this.appContext = context.getApplicationContext();
        this.lifecycle = configListener;
        this.managerNode = managerNode;
        this.requestTrackerHolder = tracker;
        this.imageEngine = ImageEngine.get(context);
        this.targetFactory = new RequestTracker();
        // The monitor reports to a listener that restarts every request in this manager's
        // Lifecycle2 on reconnect.
        DataDecoder build = connectivityMonitorFactory.create(context, new ConnectivityChangeListener(tracker));
        // Registration has to happen on the main thread.
        if (ThreadUtil.isOnBackgroundThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    configListener.apply(RequestManager.this);
                }
            });
        } else {
            configListener.apply(this);
        }
        // The monitor is applied on the calling thread, so when the manager's own apply was
        // posted, the monitor may be applied before it.
        configListener.apply(build);
    }

    @Override
    public void onStart() {
        resumeRequests();
    }


    @Override
    public void onStop() {
        pauseRequests();
    }

    @Override
    public void onDestroy() {
        // Destruction clears all requests rather than pausing them.
        this.requestTrackerHolder.clearAll();
    }

    public RequestBuilder<String> loadString() {
        return createRequestBuilder(String.class);
    }

    public static <T> Class<T> getObjectClassOf(T object) {
        if (object != null) {
            // Unchecked cast to the runtime class; a null object yields null.
            return (Class<T>) object.getClass();
        }
        return null;
    }

    public static Class<?> getObjectClass(Object object) {
        return RequestManager.getObjectClassOf(object);
    }

    public final <T> RequestBuilder<T> createRequestBuilder(Class<T> modelClass) {
        ModelLoader<T, ?> fromLoader = ImageEngine.getModelLoader(modelClass, appContext);
        ModelLoader<T, ?> fromFileLoader = ImageEngine.getFallbackModelLoader(modelClass, appContext);
        // Fails only when neither loader exists for a non-null class; a null class passes this
        // check.
        if (modelClass != null && fromLoader == null && fromFileLoader == null) {
            throw new IllegalArgumentException("Unknown type " + modelClass + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
        }
        RequestTracker requestTracker = this.targetFactory;
        // track returns its argument unchanged, so the result is the new builder itself.
        return requestTracker.track(new RequestBuilder<T>(modelClass, fromLoader, fromFileLoader, appContext, imageEngine, requestTrackerHolder, lifecycle, requestTracker));
    }

    public RequestBuilder<String> load(String str) {
        return (RequestBuilder) loadString().load(str);
    }

    public final class LoadBuilder<A, T> {
        public final ModelLoader<A, T> modelLoader;
        public final Class<T> dataClass;

        public LoadBuilder(ModelLoader<A, T> modelLoader, Class<T> cls) {
            this.modelLoader = modelLoader;
            this.dataClass = cls;
        }

        public LoadRequest load(A model) {
            return new LoadRequest(model);
        }

        public final class LoadRequest {
            public final boolean isMemoryCacheable;
            public final A model;
            public final Class<A> modelClass;

            public LoadRequest(A model) {
                // Always true, so transcodeTo always sets the model on the new builder.
                this.isMemoryCacheable = true;
                this.model = model;
                // The model class is the model's runtime class, or null when the model is null.
                this.modelClass = (Class<A>) RequestManager.getObjectClass(model);
            }

            public <Z> GenericRequestBuilder<A, T, Z> transcodeTo(Class<Z> resourceClass) {
                // The builder shares this manager's context, engine, Lifecycle2, ConfigListener
                // and RequestTracker.
                GenericRequestBuilder<A, T, Z> track = RequestManager.getTargetFactory(RequestManager.this).track(new GenericRequestBuilder<>(getContext(RequestManager.this), getImageEngine(RequestManager.this), this.modelClass, LoadBuilder.this.modelLoader, LoadBuilder.this.dataClass, resourceClass, getRequestTrackerHolder(RequestManager.this), getLifecycle(RequestManager.this), RequestManager.getTargetFactory(RequestManager.this)));
                if (this.isMemoryCacheable) {
                    track.loadModel(this.model);
                }
                return track;
            }
        }
    }

    public <A, T> LoadBuilder<A, T> createLoadBuilder(ModelLoader<A, T> modelLoader, Class<T> cls) {
        return new LoadBuilder<A, T>(modelLoader, cls);
    }

    public void trimMemory(int trimMemoryLevel) {
        this.imageEngine.trimMemory(trimMemoryLevel);
    }

    public void clearMemory() {
        this.imageEngine.clearMemory();
    }

    public void pauseRequests() {
        // Pausing and resuming must happen on the main thread, which ThreadUtil asserts.
        ThreadUtil.assertMainThread();
        this.requestTrackerHolder.pauseAll();
    }

    public void resumeRequests() {
        ThreadUtil.assertMainThread();
        this.requestTrackerHolder.resumeAll();
    }

    public class RequestTracker {

        /**
         * Returns its argument unchanged; the marker lookup yields null and its result is
         * discarded.
         */
        public <A, X extends BaseRequestBuilder<A, ?, ?, ?>> X track(X x) {
            RequestManager.getMarker(RequestManager.this);
            return x;
        }
    }

    public static Context getContext(RequestManager manager) {
        return manager.appContext;
    }

    public static ImageEngine getImageEngine(RequestManager manager) {
        return manager.imageEngine;
    }

    public static Lifecycle2 getRequestTrackerHolder(RequestManager manager) {
        return manager.requestTrackerHolder;
    }

    public static ConfigListener getLifecycle(RequestManager manager) {
        return manager.lifecycle;
    }

    public static RequestTracker getTargetFactory(RequestManager manager) {
        return manager.targetFactory;
    }

    // No marker is ever set, so this always yields null.
    public static Marker2 getMarker(RequestManager manager) {
        return null;
    }
}
