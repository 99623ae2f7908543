package appmodule

import app.AppModule

/** A module that NearApp runs only in the main process. */
interface DebugOnlyModule : AppModule
