/*
 * Declares the inject(NearApp) entry point in the singleton component; the root implements it by
 * filling the app's startup modules.
 */
package com.fenlavo.near;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = NearApp.class)
@GeneratedEntryPoint
public interface AppInjector {
    void inject(NearApp nearApp);
}
