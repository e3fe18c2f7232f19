package runtime.container

/**
 * dynamic components can't be initialized
 * */
object DynamicComponentDescriptor : JvmTypeBasedComponentDescriptor {
    override suspend fun constructInstance(): Nothing = throw UnsupportedOperationException()
    /**
     * Never constructed, and createValue throws, so callers must check isConstructed before reading the value.
     */
    override val isConstructed: Boolean = false

    override fun createValue(): Any = throw UnsupportedOperationException()
}
