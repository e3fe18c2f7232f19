package runtime.async

/**
 * Reports whether an error should be handled, given how many times it has occurred so far.
 */
interface ExceptionHandler {

  fun shouldHandle(times: Int, err: Throwable): Boolean

  companion object {
    @JvmField
    val DEFAULT = DefaultExceptionHandler()
  }
}
