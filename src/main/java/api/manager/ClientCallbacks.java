/*
 * Bridges a client's connection and sign-in callbacks to the CacheStore that the manager keeps
 * under apiKey. A sign-in success stores the response and scopes, but they are sent to the client
 * only once authenticated is set and a response exists, whichever happens last. sendSignInIfReady
 * runs on both of those paths. Suspensions and sign-in failures look up the CacheStore under
 * apiKey and do nothing when none is registered. Connection failures are posted to the manager's
 * handler instead of being handled on the calling thread.
 */
package api.manager;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.service.ipc.BaseClient;
import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

/** Handles connection and sign-in callbacks of a client and defers sending sign-in until it is ready. */
public final class ClientCallbacks implements BaseClient.ConnectionCallbacks, SignInCallbacks {

  public final com.google.android.gms.common.api.uf00_2.uf44 client;
  @Nullable public com.google.android.gms.common.internal.uf40_2 signInClient;
  public final AppConfig apiKey;
  @Nullable public Set pendingScopes;
  public boolean authenticated;
  public final ApiUrls manager;

  public ClientCallbacks(
      ApiUrls manager,
      com.google.android.gms.common.api.uf00_2.uf44 client,
      AppConfig apiKey) {
    this.manager = manager;
    this.signInClient = null;
    this.pendingScopes = null;
    this.authenticated = false;
    this.client = client;
    this.apiKey = apiKey;
  }

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult result) {
    // Reporting is deferred to the manager's handler through a ConnectionReportRunnable rather
    // than done inline; unlike the other callbacks, this one is not marked @WorkerThread.
    ApiUrls.getHandler(manager).post(new ConnectionReportRunnable(this, result));
  }

  @Override
  @WorkerThread
  public final void onSignInSuccess(@Nullable com.google.android.gms.common.internal.uf40_2 response,
      @Nullable Set scopes) {
    // Either null is treated as a sign-in failure with ConnectionResult code 4, after logging a
    // Log.wtf error with a stack trace.
    if (response == null || scopes == null) {
      Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
      onSignInFailed(new ConnectionResult(4));
    } else {
      signInClient = response;
      pendingScopes = scopes;
      sendSignInIfReady();
    }
  }

  @Override
  @WorkerThread
  public final void onSuspended(int cause) {
    CacheStore clientCacheStore = (CacheStore) ApiUrls.getClients(manager).get(apiKey);
    if (clientCacheStore != null) {
      // If the store says suspension should fail, the client is failed with result code 17;
      // otherwise the suspension cause is passed on unchanged.
      if (CacheStore.shouldFailOnSuspend(clientCacheStore)) {
        clientCacheStore.handleConnectionFailure(new ConnectionResult(17));
      } else {
        clientCacheStore.onConnectionSuspended(cause);
      }
    }
  }

  @Override
  @WorkerThread
  public final void onSignInFailed(ConnectionResult result) {
    CacheStore clientCacheStore = (CacheStore) ApiUrls.getClients(manager).get(apiKey);
    if (clientCacheStore != null) {
      clientCacheStore.handleConnectionFailure(result);
    }
  }

  @WorkerThread
  public final void sendSignInIfReady() {
    // Both conditions are needed, so the send happens exactly when the second of them becomes
    // true. pendingScopes is set together with signInClient, so it is non-null whenever this
    // sends.
    if (authenticated && signInClient != null) {
      client.ང(signInClient, pendingScopes);
    }
  }

  public static com.google.android.gms.common.api.uf00_2.uf44 getClient(ClientCallbacks callbacks) {
    return callbacks.client;
  }

  public static AppConfig getApiKey(ClientCallbacks callbacks) {
    return callbacks.apiKey;
  }

  public static void setAuthenticated(ClientCallbacks callbacks, boolean authenticated) {
    callbacks.authenticated = true;
  }

  /**
   * Static entry point that lets callers holding only the callbacks object trigger the readiness
   * check.
   */
  public static void tryStartSignIn(ClientCallbacks callbacks) {
    callbacks.sendSignInIfReady();
  }
}
