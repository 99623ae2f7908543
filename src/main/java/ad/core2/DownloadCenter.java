/*
 * Runs download runnables on a fixed pool of two threads. Each one is keyed by its task in a
 * concurrent map, so a task has at most one queued or running download. The entry is removed when
 * the runnable ends, even through an exception. Registered managers are kept in a copy-on-write
 * list without duplicates.
 */
package ad.core2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs the APK downloads, two at a time, for the managers added to it.
 */
public class DownloadCenter {
    private static final DownloadCenter INSTANCE = new DownloadCenter();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<DownloadTask, Future<?>> running = new ConcurrentHashMap<>();
    public final List<ManagerListener> managers = new CopyOnWriteArrayList<>();

    public static DownloadCenter getInstance() {
        return INSTANCE;
    }

    public void addManagerListener(ManagerListener listener) {
        if (!managers.contains(listener)) managers.add(listener);
    }

    /** Runs the task's download unless it is already running. */
    public void start(DownloadTask task, Runnable download) {
        // A fast early exit; the putIfAbsent below is what settles two callers racing for the same
        // task.
        if (running.containsKey(task)) return;
        FutureTask<Void> future = new FutureTask<>(() -> {
            try {
                download.run();
            } finally {
                // Removing the entry in finally lets a paused or failed task be started again.
                running.remove(task);
            }
        }, null);
        if (running.putIfAbsent(task, future) != null) return;
        executor.execute(future);
    }

    public boolean isRunning(DownloadTask task) {
        return running.containsKey(task);
    }
}
