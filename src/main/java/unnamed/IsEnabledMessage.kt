/*
 * Carries a nullable enabled flag as a list with one element. fromList reads index 0, toList
 * writes it back, and equals and hashCode both work on that list form.
 */
package unnamed

/**
 * Wrapper for an enabled/disabled boolean state.
 */
data class IsEnabledMessage (
  val enabled: Boolean? = null

) {
  companion object {
    @Suppress("LocalVariableName")
    fun fromList(pigeonVar_list: List<Any?>): IsEnabledMessage {
      // An empty list throws here, and an element that is not a Boolean fails the cast.
      val enabled = pigeonVar_list[0] as Boolean?
      return IsEnabledMessage(enabled)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      enabled,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is IsEnabledMessage) {
      return false
    }
    if (this === other) {
      return true
    }
    return MessageUtils.deepEquals(toList(), other.toList())
  }

  override fun hashCode(): Int = toList().hashCode()
}
