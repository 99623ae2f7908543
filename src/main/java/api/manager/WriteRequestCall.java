package api.manager;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tasks.TaskCompleter;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

/**
 * An API call that runs a {@link ClientTaskCall} with the client and reports failures through a
 * {@link TaskCompleter}.
 */
public final class WriteRequestCall extends FeatureCheckedCall {
  public final ClientTaskCall call;

  /**
   * Turns a failure status into the exception the completer fails with.
   */
  public final ExceptionMapper resultMapper;

  /** Completed with the outcome of the call. */
  public final TaskCompleter completer;

  public WriteRequestCall(
      int requiredFeatureId,
      ClientTaskCall call,
      TaskCompleter completer,
      ExceptionMapper resultMapper) {
    super(requiredFeatureId);
    this.completer = completer;
    this.call = call;
    this.resultMapper = resultMapper;
    // Type 2 marks a best-effort write; pairing it with auto-resolve is rejected at construction,
    // so such a call never reaches a client.
    if (requiredFeatureId == 2 && call.shouldAutoResolveMissingFeatures()) {
      throw new IllegalArgumentException(
          "Best-effort write calls cannot pass methods that "
              + "should auto-resolve missing features.");
    }
  }

  @Override
  public final void failWithStatus(@NonNull Status status) {
    // Statuses go through resultMapper, unlike TypedCall, which wraps them in ApiException.
    completer.fail(resultMapper.toException(status));
  }

  @Override
  public final void failWithException(@NonNull Exception exception) {
    completer.fail(exception);
  }

  @Override
  public final void notifyListener(
      @NonNull CsjAdLoader requestHolder, boolean succeeded) {
    // The completer is handed to the request holder together with the success flag.
    requestHolder.trackTask(completer, succeeded);
  }

  @Override
  public final boolean shouldSkipFor(CacheStore client) {
    return call.shouldAutoResolveMissingFeatures();
  }

  @Override
  @Nullable
  public final Feature[] getRequiredFeatures(CacheStore client) {
    return call.getFeatures();
  }

  @Override
  public final void runSafely(CacheStore client) throws DeadObjectException {
    try {
      // The completer is passed into the call, which completes it on success itself.
      call.execute(client.getClient(), completer);
    }
    // The service on the other side of the client might have died. Let the
    // caller handle these.
    catch (DeadObjectException ex) {
      // Unlike TypedCall, the task is not failed here and stays pending for the caller to handle.
      throw ex;
    } catch (RemoteException ex) {
      failWithStatus(ApiCall.toStatus(ex));
    }
    // Generic errors
    catch (RuntimeException ex) {
      completer.fail(ex);
    }
  }
}
