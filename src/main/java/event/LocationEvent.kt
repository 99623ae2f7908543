package event

import android.location.Location

/** Posted on the EventBus with a location that the Dart side asked to upload. */
class LocationEvent(val location: Location)
