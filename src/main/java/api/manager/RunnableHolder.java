/*
 * Holds one mutable Runnable in the public task field.
 */
package api.manager;

public final class RunnableHolder {

  public Runnable task;
}
