/*
 * Wraps a client that has no connection so code expecting the superclass can still get a Context,
 * taken from the wrapped client; the superclass receives a message forbidding other calls.
 */
package api.manager;

import android.content.Context;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

/** Stand-in for connectionless clients that only provides the context of its API. */
public final class ConnectionlessContext extends WmAd {
  @NotOnlyInitialized public final com.google.android.gms.common.api.uf42 client;

  public ConnectionlessContext(com.google.android.gms.common.api.uf42 client) {
    super("Method is not supported by connectionless client. APIs supporting connectionless"
        + " client must not call this method.");
    this.client = client;
  }

  @Override
  public final Context getContext() {
    return client.ང();
  }
}
