/*
 * Always-constructed descriptor whose value is an empty java.util.Optional; constructInstance does
 * nothing.
 */
package runtime.container

import java.util.Optional

internal class OptionalDescriptor : ValueDescriptor {
    override fun createValue(): Any {
        return Optional.empty<Any>()
    }

    override val isConstructed: Boolean
        get() = true

    override suspend fun constructInstance() {
    }
}
