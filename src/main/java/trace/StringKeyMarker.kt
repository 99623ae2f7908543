/*
 * Empty class whose simple name CallerTrace.stringKeyElement uses as its frame label.
 */
package trace

internal class StringKeyMarker
