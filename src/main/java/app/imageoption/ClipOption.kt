/*
 * Describes a rectangular clip region by its origin and size.
 */
package app.imageoption

data class ClipOption(
  val x:Int,
  val y:Int,
  val width:Int,
  val height:Int
) : Option {
}
