// Stand-in for the Flutter embedding's io.flutter.embedding.engine.plugins.PluginRegistry.
package io.flutter.embedding.engine.plugins;

/** The plugins of one engine, at most one per class. */
public interface PluginRegistry {
    /** Attaches {@code plugin} to the engine, and to its activity if one is attached. */
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    /** Detaches the plugin of {@code pluginClass} from its activity and engine. */
    void remove(Class<? extends FlutterPlugin> pluginClass);

    /**
     * Lacks the real interface's set-taking add and remove overloads.
     */
    void removeAll();
}
