package api.manager;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

/**
 * A helper interface to handle the sign-in phase.
 */
@WorkerThread
public interface SignInCallbacks {

  /**
   * Callback when sign-in is successfully done.
   *
   * @param response The response.
   * @param scopes The set of scopes that sign-in is done for.
   */
  void onSignInSuccess(@Nullable com.google.android.gms.common.internal.uf40_2 response, @Nullable Set scopes);

  /** Callback when the connection is suspended. */
  void onSuspended(int cause);

  /** Callback when sign-in fails. */
  void onSignInFailed(ConnectionResult result);

}
