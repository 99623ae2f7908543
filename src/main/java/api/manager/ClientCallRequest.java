package api.manager;

/** Pairs an API call with the client it is made through. */
public final class ClientCallRequest {

  /**
   * All three fields are final, so a request stays bound to one call, id and client.
   */
  public final ApiCall call;

  public final int clientId;

  public final com.google.android.gms.common.api.uf42 client;

  public ClientCallRequest(ApiCall call, int clientId,
      com.google.android.gms.common.api.uf42 client) {
    this.call = call;
    this.clientId = clientId;
    this.client = client;
  }
}
