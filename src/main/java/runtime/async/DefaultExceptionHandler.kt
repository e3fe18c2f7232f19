package runtime.async

/**
 * Handles no failure, so every exception reaches the caller.
 */
class DefaultExceptionHandler : ExceptionHandler {
    override fun shouldHandle(times: Int, err: Throwable): Boolean = false
}
