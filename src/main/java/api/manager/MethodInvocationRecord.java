package api.manager;

import com.google.android.gms.common.internal.MethodInvocation;

/** Holds a method invocation together with the data used to report it. */
public final class MethodInvocationRecord {
  /**
   * All fields are final; a different retry count or timestamp means building a new record.
   */
  public final MethodInvocation invocation;
  public final int clientId;
  public final long timestamp;
  public final int retryCount;

  public MethodInvocationRecord(MethodInvocation methodInvocation,
      int clientId, long timestamp, int retryCount) {
    this.invocation = methodInvocation;
    this.clientId = clientId;
    this.timestamp = timestamp;
    this.retryCount = retryCount;
  }
}
