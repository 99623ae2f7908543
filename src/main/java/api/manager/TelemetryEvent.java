/*
 * Decides whether one API call's completion is reported to client telemetry and, if so, builds and
 * reports a MethodInvocation. create runs before the call: it returns null to opt out, or else
 * records wall-clock and elapsed start times, or zeros when timing is off, and counts the
 * invocation on the CacheStore. onComplete re-checks the same root and per-connection configs and
 * maps the task outcome to status and connection result codes. It then works out the elapsed time
 * and passes everything to the manager's reportInvocation. Both paths use getTelemetryConfig for
 * the allowlist, denylist and per-connection invocation cap.
 */
package api.manager;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import app.service.ipc.BaseClient;
import app.service.ipc.TelemetryConfigManager;
import app.tasks.CompletionListener;
import app.tasks.PendingTask;
import app.util.IntArrays;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/**
 * Used to listen for task completion and report the method invocation to client telemetry.
 */
public final class TelemetryEvent implements CompletionListener {

  /**
   * Zero means timing was not logged at creation; onComplete checks startTime > 0 to decide
   * whether to report timing.
   */
  public final long startTime;
  public final long startElapsedRealtime;

  public final int clientId;
  public final AppConfig apiKey;
  public final ApiUrls manager;

  @VisibleForTesting
  public TelemetryEvent(
      ApiUrls manager,
      int clientId,
      AppConfig apiKey,
      long startTime,
      long startElapsedRealtime,
      @Nullable String packageName,
      @Nullable String attributionTag) {
    this.manager = manager;
    this.clientId = clientId;
    this.apiKey = apiKey;
    this.startTime = startTime;
    this.startElapsedRealtime = startElapsedRealtime;
  }

  @Nullable
  public static TelemetryEvent create(ApiUrls context, int clientId,
      AppConfig apiKey) {
    if (!context.canReportTelemetry()) {
      return null;
    }
    RootTelemetryConfiguration config =
        TelemetryConfigManager.getInstance().getConfig();
    // Timing defaults to on when there is no root config.
    boolean logTimingData = true;
    if (config != null) {
      if (!config.ང()) {
        // Don't report telemetry if the config is present without 'enabled'
        return null;
      }
      logTimingData = config.ཅ();
      // A missing CacheStore skips the connection checks, and the event is still created.
      CacheStore cacheStore = context.getCacheStore(apiKey);
      if (cacheStore != null) {
        if (!(cacheStore.getClient() instanceof BaseClient)) {
          // Only BaseClient clients report telemetry.
          return null;
        }
        BaseClient client = (BaseClient) cacheStore.getClient();
        // The per-connection config is consulted only when the client has connection info and is
        // not connecting; otherwise the root setting decides timing.
        if (client.hasConnectionInfo() && !client.isConnecting()) {
          ConnectionTelemetryConfiguration telemetryConfig =
              getTelemetryConfig(cacheStore, client, clientId);
          if (telemetryConfig == null) {
            return null;
          }
          // The invocation is counted only after the cap check passes, so each call admitted here
          // raises the count that later checks compare against.
          cacheStore.incrementInvocationCount();
          logTimingData = telemetryConfig.ཆ();
        }
      }
    }

    return new TelemetryEvent(
        context,
        clientId,
        apiKey,
        logTimingData ? System.currentTimeMillis() : 0,
        logTimingData ? SystemClock.elapsedRealtime() : 0,
        null,
        null);
  }

  @Nullable
  public static ConnectionTelemetryConfiguration getTelemetryConfig(
      CacheStore cacheStore,
      BaseClient baseClient,
      int methodId) {

    ConnectionTelemetryConfiguration configuration = baseClient.getTelemetryConfiguration();
    if (configuration == null
        || !configuration.ཅ()) { // no config exists or logging not enabled.
      return null;
    }

    // An allowlist, when present, wins and the denylist is ignored. For example, allowlist {3,5}
    // with methodId 4 gives null, and with no allowlist a denylist {4} also gives null.
    int[] allowlist = configuration.གྷ();
    if (allowlist == null) {
      int[] denylist = configuration.ང();
      if (denylist != null && IntArrays.contains(denylist, methodId)) {
        return null;
      }
    } else {
      if (!IntArrays.contains(allowlist, methodId)) {
        return null;
      }
    }

    // Per-connection cap: with a cap of 10, counts 0 to 9 return the config and a count of 10 or
    // more returns null.
    if (cacheStore.getInvocationCount() < configuration.ག()) {
      return configuration;
    }

    return null;
  }

  @Override
  @WorkerThread
  public final void onComplete(@NonNull PendingTask task) {
    if (!manager.canReportTelemetry()) {
      return;
    }

    RootTelemetryConfiguration config =
        TelemetryConfigManager.getInstance().getConfig();
    if (config != null && !config.ང()) {
      return;
    }
    CacheStore cacheStore = manager.getCacheStore(apiKey);
    if (cacheStore == null) {
      return;
    }
    if (!(cacheStore.getClient() instanceof BaseClient)) {
      return;
    }

    BaseClient baseClient = (BaseClient) cacheStore.getClient();

    // Timing is kept only if it was recorded at creation and every later config allows it.
    boolean logTimingData = startTime > 0;
    int gServiceId = baseClient.getServiceId();

    // Defaults used when there is no root config: a 5000 ms delay, 100 percent and event type 0.
    int maxReportDelayMs = 5000;
    int rateLimitPercent = 100;
    int eventType = 0;
    if (config != null) {
      logTimingData &= config.ཅ();
      maxReportDelayMs = config.ག();
      rateLimitPercent = config.གྷ();
      eventType = config.getVersion();

      // When the connection config applies, it overrides timing and the rate limit; null means
      // this invocation is not reported at all.
      if (baseClient.hasConnectionInfo() && !baseClient.isConnecting()) {
        ConnectionTelemetryConfiguration connectionConfig =
            getTelemetryConfig(cacheStore, baseClient, clientId);
        if (connectionConfig == null) {
          return;
        }
        logTimingData =
            connectionConfig.ཆ() && startTime > 0;
        rateLimitPercent = connectionConfig.ག();
      }
    }

    int statusCode = 0;
    // Starts at -1, so failures without a ConnectionResult report -1; success sets both codes to
    // 0.
    int connectionResultCode = -1;

    // Cancelled tasks report 100 and non-ApiException failures report 101, with the connection
    // code left at -1. ApiException failures use the Status code, plus the ConnectionResult error
    // code when there is one.
    if (task.isSuccessful()) {
      statusCode = 0;
      connectionResultCode = 0;
    } else if (task.isCanceled()) {
      statusCode = 100;
    } else {
      Exception exception = task.getException();
      if (exception instanceof ApiException) {
        Status status = ((ApiException) exception).getStatus();
        statusCode = status.ང();
        ConnectionResult connectionResult = status.ག();
        if (connectionResult != null) {
          connectionResultCode = connectionResult.getErrorCode();
        }
      } else {
        statusCode = 101;
      }
    }

    int elapsedTimeMs = -1;
    long requestTimeMs = 0L;
    long responseTimeMs = 0L;

    // Elapsed time uses elapsedRealtime, so wall-clock changes do not affect it. For example, a
    // start of 1000 and a current value of 1250 give 250 ms. Without timing, the three values stay
    // -1, 0 and 0.
    if (logTimingData) {
      requestTimeMs = startTime;
      long renponseTimeElapsedRealtime = SystemClock.elapsedRealtime();
      responseTimeMs = System.currentTimeMillis();
      elapsedTimeMs = (int) (renponseTimeElapsedRealtime - startElapsedRealtime);
    }

    // Event type, report delay and rate limit come from the root config, the connection config or
    // the defaults above.
    manager.reportInvocation(
        new MethodInvocation(
            clientId,
            statusCode,
            connectionResultCode,
            requestTimeMs,
            responseTimeMs,
            null, // ignored
            null, // ignored
            gServiceId,
            elapsedTimeMs),
        eventType,
        maxReportDelayMs,
        rateLimitPercent);
  }
}
