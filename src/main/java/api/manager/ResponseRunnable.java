/*
 * Runnable that, when run, passes its stored sign-in response to SignInHelper.handleResponse for
 * the owner, so the response is handled on whichever thread runs it.
 */
package api.manager;

import com.google.android.gms.signin.internal.zak;

/** Hands a sign-in response to its owner. */
public final class ResponseRunnable implements Runnable {

  public final SignInHelper owner;

  public final zak response;

  public ResponseRunnable(SignInHelper owner, zak response) {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public final void run() {
    SignInHelper.handleResponse(owner, response);
  }
}
