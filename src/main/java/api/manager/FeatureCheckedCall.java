package api.manager;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

/** An API call that can tell which features it needs from a client. */
public abstract class FeatureCheckedCall extends ApiCall {

  /**
   * The call type goes to ApiCall unchanged; WriteRequestCall treats type 2 as a best-effort
   * write.
   */
  public FeatureCheckedCall(int callType) {
    super(callType);
  }

  /** Returns whether missing features should be resolved automatically for this client. */
  public abstract boolean shouldSkipFor(CacheStore cacheStore);

  /** Returns the features this call requires from the client, or null if there are none. */
  @Nullable
  public abstract Feature[] getRequiredFeatures(CacheStore cacheStore);
}
