/*
 * Abstract base whose subclasses supply a no-argument execute method.
 */
package api.manager;

public abstract class TaskBase {
  public abstract void execute();
}
