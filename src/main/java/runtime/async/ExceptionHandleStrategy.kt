package runtime.async

/**
 * Decides per exception whether it is skipped, rethrown, or lets processing continue.
 */
interface ExceptionHandleStrategy {

  fun handle(t: Throwable): Action

  enum class Action {
    Skip,
    Rethrow,
    Continue
  }

  companion object {
    // Skips no exception type, so every exception continues
    val skipNothing: ExceptionHandleStrategy = SkipExceptionStrategy(emptyList())
  }
}
