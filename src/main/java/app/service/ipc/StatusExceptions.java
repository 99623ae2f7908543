/*
 * Converts a Status into the exception a caller should throw, choosing the type by whether it
 * carries a resolution.
 */
package app.service.ipc;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

/**
 * Utility class for common methods for converting Statuses to Exceptions.
 */
public class StatusExceptions {
    @NonNull
    public static ApiException toApiException(@NonNull Status status) {
        // ResolvableApiException extends ApiException, so callers can catch ApiException for both
        // outcomes.
        return status.hasResolution()
            ? new ResolvableApiException(status)
            : new ApiException(status);
    }
}
