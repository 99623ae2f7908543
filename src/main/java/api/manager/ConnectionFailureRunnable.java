package api.manager;

import com.google.android.gms.common.ConnectionResult;

/** Reports a sign-in failure to the owner's sign-in callbacks. */
public final class ConnectionFailureRunnable implements Runnable {

  public final SignInHelper owner;

  public ConnectionFailureRunnable(SignInHelper owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Always reports code 4, the same code ClientCallbacks uses for a null sign-in response.
    SignInHelper.getCallbacks(owner)
        .onSignInFailed(new ConnectionResult(4));
  }
}
