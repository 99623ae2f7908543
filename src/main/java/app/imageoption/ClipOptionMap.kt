/*
 * Reads clip bounds from a map keyed x, y, w and h; a missing or non-Int value throws during
 * construction.
 */
package app.imageoption

class ClipOptionMap(
  map: Map<*, *>
) {
  val x = map["x"] as Int
  val y = map["y"] as Int
  val width = map["w"] as Int
  val height = map["h"] as Int
}
