/*
 * Carries a nullable enable flag as a list with one element. fromList reads index 0, toList writes
 * it back, and equality and hashing compare that list.
 */
package unnamed

/**
 * Wrapper for an enable/disable toggle.
 */
data class ToggleMessage (
  val enable: Boolean? = null

) {
  companion object {
    @Suppress("LocalVariableName")
    fun fromList(pigeonVar_list: List<Any?>): ToggleMessage {
      // An empty list throws here, and an element that is not a Boolean fails the cast.
      val enable = pigeonVar_list[0] as Boolean?
      return ToggleMessage(enable)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      enable,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is ToggleMessage) {
      return false
    }
    if (this === other) {
      return true
    }
    return MessageUtils.deepEquals(toList(), other.toList())
  }

  override fun hashCode(): Int = toList().hashCode()
}
