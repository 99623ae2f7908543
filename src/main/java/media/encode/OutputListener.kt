package media.encode

/**
 * A listener which provides encoded data.
 */
interface OutputListener {
  /**
   * Fires when new encoded data is available.
   *
   * @param bytes encoded data.
   */
  fun onEncoded(bytes: ByteArray)

  /**
   * Fires when an error has occurred during encoding.
   *
   * @param ex exception.
   */
  fun onError(ex: Exception)
}
