/*
 * Adapts a ClientTaskCall.Template into a runnable call. The feature list, auto-resolve flag and
 * requested feature id go to ClientTaskCall. execute hands the client and task completer straight
 * to the template's executor.
 */
package api.manager;

import android.os.RemoteException;

import app.tasks.TaskCompleter;
import com.google.android.gms.common.Feature;

/**
 * A call that runs the executor of its template with an API client.
 */
public final class FeatureExecutorCall extends ClientTaskCall {

  public final ClientTaskCall.Template executor;

  public FeatureExecutorCall(
      ClientTaskCall.Template executor,
      Feature[] features,
      boolean autoResolveMissingFeatures,
      int requestedFeatureId) {
    super(features, autoResolveMissingFeatures, requestedFeatureId);
    this.executor = executor;
  }

  @Override
  public final void execute(com.google.android.gms.common.api.uf00_2.uf40_2 client,
      TaskCompleter taskCompletionSource)
      throws RemoteException {
    ClientTaskCall.Template.getExecutor(executor).accept(client, taskCompletionSource);
  }
}
