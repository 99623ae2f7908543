/*
 * Supplies the AppModule from StartupModule.instance.provideHeartTickInitializer(); get()
 * delegates to the static provide(), where Dagger's provides check turns a null result into an
 * error.
 */
package com.fenlavo.near.startup;

import app.AppModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FourthStartupFactory implements Factory<AppModule> {
    @Override
    public AppModule get() {
        return provide();
    }

    public static AppModule provide() {
        return Preconditions.checkNotNullFromProvides(StartupModule.instance.provideHeartTickInitializer());
    }
}
