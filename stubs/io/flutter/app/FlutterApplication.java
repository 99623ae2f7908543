// Stand-in for the Flutter embedding's io.flutter.app.FlutterApplication.
package io.flutter.app;

import android.app.Application;

import io.flutter.FlutterInjector;

/** An Application that starts preparing the Flutter runtime when it is created. */
public class FlutterApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FlutterInjector.instance().flutterLoader().startInitialization(this);
    }
}
