package runtime.container

/**
 * Wraps a value that already exists: always ready, and initialize does nothing.
 */
class AsyncLifetimeDescriptor(override val value: Any) : ValueDescriptor {
    override val isReady: Boolean
        get() = true

    override suspend fun initialize() {}
}
