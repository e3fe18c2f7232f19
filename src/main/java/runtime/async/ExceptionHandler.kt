package runtime.async

/**
 * Reports whether an error should be handled, given how many times it has occurred so far.
 */
interface ExceptionHandler {

  fun shouldHandle(times: Int, err: Throwable): Boolean

  companion object {
    @JvmField
    val DEFAULT = DefaultExceptionHandler()

    /**
     * A handler that hands each failure to [onError] and handles it.
     */
    operator fun invoke(onError: (Throwable) -> Unit): ExceptionHandler = object : ExceptionHandler {
      override fun shouldHandle(times: Int, err: Throwable): Boolean {
        onError(err)
        return true
      }
    }
  }
}
