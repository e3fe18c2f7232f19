package runtime.container

/**
 * Descriptor of an already created instance; it is always ready.
 * */
class InstanceDescriptor private constructor(override val value: Any) : JvmTypeBasedComponentDescriptor {
    /**
     * Nothing to initialize; the constructor is private, so instances are created only inside this
     * class.
     */
    override suspend fun initialize() {}
    override val isReady: Boolean = true
}
