/*
 * Combines descriptors into one whose value is a list of their values in order.
 */
package runtime.container

internal class ListDescriptor(private val descriptors: List<ValueDescriptor>) : ValueDescriptor {
    override fun createValue(): Any {
        return descriptors.map { it.createValue() }
    }

    override val isConstructed: Boolean
        get() = descriptors.all { it.isConstructed }

    /**
     * Only elements not yet constructed are built.
     */
    override suspend fun constructInstance() {
        for (descriptor in descriptors) {
            if (!descriptor.isConstructed) {
                descriptor.constructInstance()
            }
        }
    }
}
