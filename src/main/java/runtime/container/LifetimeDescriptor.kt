/*
 * Exposes a fixed object as an always-constructed descriptor that returns that same object.
 */
package runtime.container

internal class LifetimeDescriptor(private val lifetime: Any) : ValueDescriptor {
    override fun createValue(): Any {
        return lifetime
    }

    override val isConstructed: Boolean
        get() = true

    override suspend fun constructInstance() {
    }
}
