/*
 * Requests for one url reach a shared HttpProxyCache through connect, process and release, with
 * clientsCount as the shared counter. Callers must pair every connect with a release. Progress
 * reported by the HttpProxyCache goes to MainThreadListener, which reposts it to the main looper
 * and passes it to each listener in the listeners list.
 */
package app.proxycache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cj.mobile.utils.videocache.ProxyCacheException;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import io.filecache.FileCache;

/**
 * Serves requests for one url through a shared {@link HttpProxyCache},
 * which is shut down once no client uses it.
 *
 */
public final class ProxyCache {

    public final String url;
    public final CacheLocation config;
    public final AtomicInteger clientsCount = new AtomicInteger(0);
    /**
     * CopyOnWriteArrayList lets handleMessage iterate on the main thread while listeners are added
     * or removed from other threads, without ConcurrentModificationException.
     */
    public final List<CacheListener> listeners = new CopyOnWriteArrayList<CacheListener>();

    public final CacheListener mainThreadListener;
    /**
     * Written only inside the synchronized connect and release. volatile lets processRequest,
     * which runs outside the lock, see the instance that connect set.
     */
    public volatile HttpProxyCache httpProxyCache;

    public ProxyCache(String url, CacheLocation config) {
        this.url = Preconditions.requireNonNull(url);
        this.config = Preconditions.requireNonNull(config);
        this.mainThreadListener = new MainThreadListener(url, listeners);
    }

    /**
     * release sits in finally, so the count drops even if process throws. If connect itself
     * throws, release is never reached, so nothing is decremented that was not incremented.
     */
    public void processRequest(ResponseCallback sink, Socket socket) throws ProxyCacheException, IOException {
        connect();
        try {
            httpProxyCache.process(sink, socket);
        } finally {
            release();
        }
    }

    /**
     * Each call builds a new source and file cache. Subscribing mainThreadListener makes its
     * progress reach this object's listeners.
     */
    public final HttpProxyCache createHttpProxyCache() throws ProxyCacheException {
        HttpSource httpSource = new HttpSource(url, config.sourceInfoStore);
        FileCache cache = new FileCache(config.getFile(url), config.diskUsage);
        HttpProxyCache httpProxyCache = new HttpProxyCache(httpSource, cache);
        httpProxyCache.subscribe(mainThreadListener);
        return httpProxyCache;
    }

    public final synchronized void connect() throws ProxyCacheException {
        // Synchronized, so concurrent requests for this url share one HttpProxyCache instead of
        // each building one. The client is counted here too, so a release can't shut the cache
        // down between this connect and the request's use of it.
        httpProxyCache = httpProxyCache == null ? createHttpProxyCache() : httpProxyCache;
        clientsCount.incrementAndGet();
    }

    public final synchronized void release() {
        // For example, with two clients, the first release leaves 1 and keeps the cache. The
        // second leaves 0, shuts it down and nulls it, so the next connect builds a new one.
        int clients = clientsCount.decrementAndGet();
        if (clients <= 0) {
            httpProxyCache.shutdown();
            httpProxyCache = null;
        }
    }

    public static final class MainThreadListener extends Handler implements CacheListener {
        public final String url;
        public final List<CacheListener> listeners;

        public MainThreadListener(String url, List<CacheListener> listeners) {
            super(Looper.getMainLooper());
            this.url = url;
            this.listeners = listeners;
        }

        /**
         * Only the percentage and the file travel in the Message. The url passed to handlers is
         * the field set in the constructor, not this parameter.
         */
        @Override
        public void onCacheAvailable(File file, String url, int percentsAvailable) {
            Message message = obtainMessage();
            message.arg1 = percentsAvailable;
            message.obj = file;
            sendMessage(message);
        }

        /**
         * Runs on the main thread because the Handler was bound to the main looper in the
         * constructor.
         */
        @Override
        public void handleMessage(Message msg) {
            for (CacheListener cacheListener : listeners) {
                cacheListener.onCacheAvailable((File) msg.obj, url, msg.arg1);
            }
        }

    }
}
