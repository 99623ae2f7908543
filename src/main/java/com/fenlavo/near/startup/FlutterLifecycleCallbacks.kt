package com.fenlavo.near.startup

import android.app.Application
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import app.AppModule

class FlutterLifecycleCallbacks : AppModule {
    override fun onCreate(app: Application) {
    }

    companion object {
        /**
         * Returns null when no engine is cached under name.
         */
        fun getEngine(name: String): FlutterEngine? = FlutterEngineCache.getInstance().get(name)
        /**
         * Always null, so callers never get a default engine id.
         */
        fun getDefaultEngineId(): String? = null
        fun prepareEngine(engine: FlutterEngine) {

        }

    }

}
