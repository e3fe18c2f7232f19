package runtime.async

/**
 * Handles every failure, so a backoff loop that has no handler of its own retries after each one.
 */
class DefaultExceptionHandler : ExceptionHandler {
    override fun shouldHandle(times: Int, err: Throwable): Boolean = true
}
