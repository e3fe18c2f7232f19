package runtime.container

/**
 * Descriptor of an already created instance; it is always constructed.
 * */
class InstanceDescriptor private constructor(val value: Any) : JvmTypeBasedComponentDescriptor {
    /**
     * Nothing to initialize; the constructor is private, so instances are created only inside this
     * class.
     */
    override suspend fun constructInstance() {}
    override val isConstructed: Boolean = true
    override fun createValue(): Any = value
}
