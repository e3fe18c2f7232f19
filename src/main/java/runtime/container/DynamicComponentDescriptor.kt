package runtime.container

/**
 * dynamic components can't be initialized
 * */
object DynamicComponentDescriptor : JvmTypeBasedComponentDescriptor {
    override suspend fun initialize(): Nothing = throw UnsupportedOperationException()
    /**
     * Never ready, and value throws, so callers must check isReady before reading value.
     */
    override val isReady: Boolean = false

    override val value: Any
        get() = throw UnsupportedOperationException()
}
