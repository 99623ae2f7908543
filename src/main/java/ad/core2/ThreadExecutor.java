/*
 * Runs submitted tasks on one static thread pool shared by every ThreadExecutor instance.
 */
package ad.core2;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadExecutor implements TaskRunner {

    /**
     * The queue is unbounded, so once ten threads are busy new tasks wait in line. The pool only
     * adds threads past its core of ten when the queue is full.
     */
    public static final Executor THREAD_POOL = new ThreadPoolExecutor(
            10,
            12,
            60,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    @Override
    public void execute(String tag, Runnable runnable) {
        THREAD_POOL.execute(runnable);
    }
}
