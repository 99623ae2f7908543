package api.manager;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.tasks.TaskCompleter;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * A base class for API calls that report their outcome through a {@link TaskCompleter}.
 */
public abstract class TypedCall extends
    FeatureCheckedCall {
  /** Completed with the outcome of the call. */
  public final TaskCompleter completer;

  public TypedCall(
      int requiredFeatureId,
      @NonNull TaskCompleter completer) {
    // The feature id is passed as the call type to ApiCall.
    super(requiredFeatureId);
    this.completer = completer;
  }

  @Override
  public final void failWithStatus(@NonNull Status status) {
    completer.fail(new ApiException(status));
  }

  @Override
  public final void failWithException(@NonNull Exception exception) {
    completer.fail(exception);
  }

  @Override
  public final void runSafely(CacheStore client) throws DeadObjectException {
    // Every caught path fails the completer first, so the task does not stay pending after any of
    // these exceptions.
    try {
      doExecute(client);
    }
    // The service on the other side of the client might have died.
    catch (DeadObjectException ex) {
      // The task is already failed by the time the caller sees the dead connection.
      failWithStatus(ApiCall.toStatus(ex));
      // Propagate the DeadObjectException (a subclass of RemoteException) so the
      // the clients can handle or propagate it.
      throw ex;
    } catch (RemoteException ex) {
      failWithStatus(ApiCall.toStatus(ex));
    }
    // Generic errors
    catch (RuntimeException ex) {
      // Runtime errors reach the completer as they are, not wrapped in ApiException.
      completer.fail(ex);
    }
  }

  /**
   * Runs the call on the given client.
   */
  public abstract void doExecute(CacheStore client) throws RemoteException;
}
