/*
 * Always-constructed descriptor yielding Maybe.None; construction does nothing.
 */
package runtime.container

import runtime.reactive.Maybe

internal class MaybeDescriptor : ValueDescriptor {
    override fun createValue(): Any {
        return Maybe.None
    }

    override val isConstructed: Boolean
        get() = true

    override suspend fun constructInstance() {
    }
}
