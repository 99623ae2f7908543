/*
 * Writes the startup module set into the app's appLifecycles field during injection.
 */
package com.fenlavo.near;

import app.AppModule;

import java.util.Set;

public final class AppModuleHolder {
  public static void setModules(NearApp app, Set<AppModule> modules) {
    app.appLifecycles = modules;
  }
}
