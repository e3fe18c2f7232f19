package runtime.container

/**
 * Wraps a value that already exists: always constructed, and constructInstance does nothing.
 */
class AsyncLifetimeDescriptor(val value: Any) : ValueDescriptor {
    override fun createValue(): Any = value

    override val isConstructed: Boolean
        get() = true

    override suspend fun constructInstance() {}
}
