/*
 * Having one method, an implementation can be a lambda taking the tag and the work.
 */
package ad.core2;

/**
 * Runs a named task off the caller's thread.
 */
public interface TaskRunner {
    void execute(String tag, Runnable runnable);
}
