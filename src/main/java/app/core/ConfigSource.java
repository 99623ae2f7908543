package app.core;

import android.content.Context;

/**
 * Configuration source abstraction for app instance initialization.
 */
public interface ConfigSource {

    Context getContext();

    String getIdentifier();

    String getString(String key);

    /**
     * Ordering hint for this source; ConfigBuilder defaults it to ZERO.
     */
    Priority getPriority();
}
