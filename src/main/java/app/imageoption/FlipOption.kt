/*
 * Records horizontal and vertical flip flags; both default to false, meaning no flip.
 */
package app.imageoption

data class FlipOption(
  val horizontal:Boolean = false,
  val vertical:Boolean = false
) : Option {
  fun isFlipped () : Boolean {
    return horizontal || vertical
  }
}
