/*
 * Holds a color matrix as a float array. Equality, hashing and text are built from the array's
 * contents, not its identity.
 */
package app.imageoption

class ColorOption(
  val matrix : FloatArray
) : Option {
  /**
   * Four rows of five values, with ones on the diagonal and zeros in the last column.
   */
  companion object IdentityHolder {
    @JvmStatic
    val IDENTITY = ColorOption(floatArrayOf(
      1f, 0f, 0f, 0f, 0f,
      0f, 1f, 0f, 0f, 0f,
      0f, 0f, 1f, 0f, 0f,
      0f, 0f, 0f, 1f, 0f
    ))
  }

  /**
   * Arrays compare by reference by default, so contentEquals is used; hashCode uses
   * contentHashCode to stay consistent with this.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ColorOption

    if (!matrix.contentEquals(other.matrix)) return false

    return true
  }

  override fun hashCode(): Int {
    return matrix.contentHashCode()
  }

  override fun toString(): String {
    return "ColorOption(matrix=${matrix.contentToString()})"
  }
}
