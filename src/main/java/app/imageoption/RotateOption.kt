/*
 * Carries a rotation angle as an Int, with no range check.
 */
package app.imageoption

data class RotateOption(
  val angle:Int
) : Option
