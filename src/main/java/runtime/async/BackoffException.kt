package runtime.async

/**
 * The failure of a backed-off operation whose attempts all failed; [error] is the last attempt's.
 */
class BackoffException(val error: Throwable) : Exception(error.message, error)
