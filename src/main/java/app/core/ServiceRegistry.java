/*
 * Static name-to-resolver map shared across the process; registering a name that already exists
 * replaces the earlier resolver.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Lightweight service registry for managing service resolvers.
 */
public final class ServiceRegistry {

    public interface Resolver {
        String resolve(ConfigSource config);
    }

    /**
     * getRegistry hands out this same map, so callers see later registrations.
     */
    public static final Map<String, Resolver> registry = new HashMap<>();

    public static void register(String name, Resolver resolver) {
        registry.put(name, resolver);
    }

    public static Map<String, Resolver> getRegistry() {
        return registry;
    }
}
