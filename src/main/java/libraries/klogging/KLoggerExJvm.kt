package libraries.klogging

/**
 * Current shutdown flag of [ShutdownListener].
 */
val isShutdown get() = ShutdownListener.run {
    // Reads the flag on every access, because it is a getter rather than a stored value.
    shutdown
}
