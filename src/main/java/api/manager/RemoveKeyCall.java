package api.manager;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tasks.TaskCompleter;
import com.google.android.gms.common.Feature;

/**
 * A {@link TypedCall} that removes the registration stored under a key and completes with false
 * when nothing is registered.
 */
public final class RemoveKeyCall extends TypedCall {

  public final RegistrationKey key;

  public RemoveKeyCall(RegistrationKey key, TaskCompleter completer) {
    // Call type 4.
    super(4, completer);
    this.key = key;
  }

  @Override
  public final void notifyListener(
      @NonNull CsjAdLoader requestHolder, boolean result) {
    // Nothing to notify.
  }

  @Override
  public final boolean shouldSkipFor(CacheStore client) {
    // With nothing registered under the key, missing features are not auto-resolved.
    RunnableHolder requestHolder = ((RunnableHolder) (client.getRegistrations().get(key)));
    if (requestHolder == null) {
      return false;
    }
    throw null;
  }

  @Override
  @Nullable
  public final Feature[] getRequiredFeatures(CacheStore client) {
    // With nothing registered under the key, no features are required.
    RunnableHolder requestHolder = ((RunnableHolder) (client.getRegistrations().get(key)));
    if (requestHolder == null) {
      return null;
    }
    throw null;
  }

  @Override
  public final void doExecute(CacheStore client) throws RemoteException {
    // Removal comes before the check, so the key is gone either way; a second call with the same
    // key finds nothing and completes with false.
    RunnableHolder requestHolder = (RunnableHolder) client.getRegistrations().remove(key);

    if (requestHolder != null) {
      client.getClient();
      throw null;
    } else {
      // Nothing registered under the key: complete with false.
      completer.complete(false);
    }
  }
}
