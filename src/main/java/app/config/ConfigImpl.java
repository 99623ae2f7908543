package app.config;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import app.core.ConfigSource;
import app.core.Priority;
import app.intercept.ModuleInfo;

/**
 * A configuration read from the app's agconnect-services.json (or the stream given instead).
 * Keys are slash paths into the JSON, such as "client/app_id"; properties set on the builder win
 * over the file, and a key found in neither is asked of the fallback source, if any.
 */
public final class ConfigImpl implements ConfigSource {
    private static final String TAG = "AGConnectConfig";
    private static final String FILE_NAME = "agconnect-services.json";

    private final Context context;
    private final String identifier;
    private final Priority priority;
    private final Map<String, String> properties;
    private final List<ModuleInfo> modules;
    private final ConfigSource fallback;
    private final JSONObject json;

    public ConfigImpl(Context context, String identifier, Priority priority, InputStream stream,
                      Map<String, String> properties, List<ModuleInfo> modules, ConfigSource fallback) {
        this.context = context;
        this.identifier = identifier == null ? context.getPackageName() : identifier;
        this.priority = priority;
        this.properties = properties;
        this.modules = modules;
        this.fallback = fallback;
        this.json = read(context, stream);
    }

    private static JSONObject read(Context context, InputStream stream) {
        try (InputStream in = stream != null ? stream : context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            Log.w(TAG, "no readable " + FILE_NAME + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    public List<ModuleInfo> getModules() {
        return modules;
    }

    @Override
    public String getString(String key) {
        if (key == null) {
            return null;
        }
        String path = key.startsWith("/") ? key.substring(1) : key;
        String value = properties.get(path);
        if (value == null) {
            value = properties.get("/" + path);
        }
        if (value == null) {
            value = lookUp(path);
        }
        if (value == null && fallback != null) {
            value = fallback.getString(key);
        }
        return value;
    }

    private String lookUp(String path) {
        if (json == null) {
            return null;
        }
        String[] segments = path.split("/");
        JSONObject node = json;
        for (int i = 0; i < segments.length - 1; i++) {
            node = node.optJSONObject(segments[i]);
            if (node == null) {
                return null;
            }
        }
        Object value = node.opt(segments[segments.length - 1]);
        return value == null || value instanceof JSONObject ? null : String.valueOf(value);
    }
}
