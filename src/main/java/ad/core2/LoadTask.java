/*
 * Lifecycle contract for a load: start, pause, cancel, clear and state queries.
 */
package ad.core2;

public interface LoadTask {

    void start();

    void pause();

    void cancel();

    boolean isPaused();

    boolean isCancelled();

    boolean isRunning();

    boolean isComplete();

    void clear();

}
