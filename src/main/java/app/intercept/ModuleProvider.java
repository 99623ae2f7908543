/*
 * Supplies the installed modules for a Context as ModuleInfo records, and releases them for that
 * Context.
 */
package app.intercept;

import android.content.Context;

import java.util.List;

public interface ModuleProvider {
    List<ModuleInfo> getInstalledModules(Context context);
    void releaseModules(Context context);
}
