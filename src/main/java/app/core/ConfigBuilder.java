/*
 * Collects config values in public mutable fields and turns them into a ConfigImpl on build. Only
 * the stream has a fluent setter; callers assign the other fields directly.
 */
package app.core;

import android.content.Context;

import app.config.ConfigImpl;
import app.intercept.ModuleInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builder for constructing {@link ConfigSource} instances.
 */
public final class ConfigBuilder {

    /**
     * Defaults to ZERO when the caller sets no priority.
     */
    public Priority priority = app.core.Priority.ZERO;
    public String identifier;
    public InputStream stream;
    public final Map<String, String> properties = new HashMap<>();
    public final List<ModuleInfo> modules = new ArrayList<>();

    public ConfigSource build(final Context context) {
        return new ConfigImpl(context, identifier, priority, stream, properties, modules, null);
    }

    public ConfigBuilder setStream(final InputStream stream) {
        this.stream = stream;
        return this;
    }
}
