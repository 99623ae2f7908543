/*
 * Holds and dispatches m_2 requests. addRequest adds a request to the active set, passes it the
 * next sequence number, sends event 0 to the event listeners and puts it on networkQueue. start
 * creates one NetworkDispatcher per slot, and all of them share networkQueue, cache, diskCache and
 * delivery. finish removes the request from the active set, calls the finished listeners, then
 * sends event 5. Until start runs, no dispatcher exists to take from networkQueue.
 */
package ad.core2;

import android.os.Handler;
import android.os.Looper;

import com.talnobex.insightvision.openadsdk.request.m_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests go to networkQueue; cacheQueue is not filled here. Only networkQueue is handed to the
 * NetworkDispatchers started here.
 */
public class RequestQueue {
    /**
     * Starts at 0, so the first request receives 1. incrementAndGet keeps the numbers unique
     * across threads.
     */
    public final AtomicInteger sequence = new AtomicInteger();
    /**
     * Guarded by its own monitor in addRequest and finish. Being a HashSet, adding the same
     * request twice keeps one entry.
     */
    public final Set<m_2<?>> activeRequests = new HashSet<>();
    public final PriorityBlockingQueue<m_2<?>> cacheQueue = new PriorityBlockingQueue<>();
    public final PriorityBlockingQueue<m_2<?>> networkQueue = new PriorityBlockingQueue<>();
    /**
     * Each listener list is iterated while holding that list's own lock. Callbacks run on the
     * thread calling finish or addRequest.
     */
    public final List<RequestFinishedListener> finishedListeners = new ArrayList<>();

    public final List<RequestEventListener> eventListeners = new ArrayList<>();

    @Deprecated
    public interface RequestFinishedListener<T> {
        void onRequestFinished(m_2<T> paramRequest) ;
    }

    public interface RequestEventListener {
        void onEvent(m_2<?> request, int event);
    }

    public final Cache diskCache;

    /**
     * Passed to every dispatcher together with diskCache, cache first.
     */
    public final EngineOptions cache;

    public final NetworkDispatcher[] dispatchers;

    public final ResponseDelivery delivery;

    public int nextSequence() {
        return this.sequence.incrementAndGet();
    }

    public <T> m_2<T> addRequest(m_2<T> request) {
        request.ཀ(this);
        synchronized (this.activeRequests) {
            this.activeRequests.add(request);
        }
        request.ཌྷ(nextSequence());
        request.ཇ("add-to-queue");
        sendEvent(request, 0);
        enqueue(request);
        return request;
    }

    public void sendEvent(m_2<?> request, int event){
        synchronized (this.eventListeners){
            for (RequestEventListener listener : this.eventListeners) {
                listener.onEvent(request,event);
            }
        }
    }

    /**
     * Defaults to four dispatcher slots.
     */
    public RequestQueue(Cache diskCache, EngineOptions cache) {
        this(diskCache, cache, 4);
    }

    public RequestQueue(Cache diskCache, EngineOptions cache, int threadPoolSize) {
        // The default delivery wraps a Handler bound to the main looper.
        this(diskCache, cache, threadPoolSize, new HandlerDelivery(new Handler(Looper.getMainLooper())));
    }

    public RequestQueue(Cache diskCache, EngineOptions cache, int threadPoolSize, ResponseDelivery delivery) {
        this.diskCache = diskCache;
        this.cache = cache;
        // Slots start out null and are filled only by start. A pool size of 0 makes start launch
        // nothing.
        this.dispatchers = new NetworkDispatcher[threadPoolSize];
        this.delivery = delivery;
    }

    public void start() {
        // Dispatchers from any earlier start are told to quit before their slots are replaced, so
        // calling start again does not add a second set on the shared queue.
        stop();
        for (int i = 0; i < this.dispatchers.length; i++) {
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(this.networkQueue, this.cache, this.diskCache, this.delivery);
            this.dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    public <T> void enqueue(m_2<T> request) {
        if (!request.ཥ()) {
            addToNetworkQueue(request);
        } else {
            addToNetworkQueue(request);
        }
    }

    public void stop() {
        // Null slots, which exist before the first start, are skipped.
        for (NetworkDispatcher mDispatcher : this.dispatchers) {
            if (mDispatcher != null)
                mDispatcher.quit();
        }
    }

    public <T> void finish(m_2<T> request) {
        synchronized (this.activeRequests) {
            this.activeRequests.remove(request);
        }
        synchronized (this.finishedListeners) {
            for (RequestFinishedListener<?> listener : this.finishedListeners)
                ((RequestFinishedListener<T>)listener).onRequestFinished(request);
        }
        sendEvent(request, 5);
    }

    public <T> void addToNetworkQueue(m_2<T> request) {
        this.networkQueue.add(request);
    }
}
