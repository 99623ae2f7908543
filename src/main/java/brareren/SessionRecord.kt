/*
 * Immutable session state built by prepareSession and looked up by sessionId.
 */
package brareren

import java.io.File

data class SessionRecord(
  val sessionId: String,
  val bundleDir: File,
  val entryPath: String,
  val queryParameters: Map<String, String>,
  val initialUrl: String,
)
