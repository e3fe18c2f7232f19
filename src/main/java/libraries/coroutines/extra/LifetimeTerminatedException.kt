package libraries.coroutines.extra

/**
 * Thrown when an action is added to a lifetime that has already been terminated.
 */
class LifetimeTerminatedException(message: String = "Lifetime is terminated") : IllegalStateException(message)
