/*
 * A MutableProperty whose observe pairs the property with the caller's sink in a
 * SuspendablePropertyForEach handler. Its source comes from a generic helper that casts null.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class SuspendableProperty<T : Any> : MutableProperty<T> {
    override var value: T
        get() = throw NullPointerException()
        set(value) {
            throw NullPointerException()
        }

    override fun toString(): String = throw NullPointerException()

    override fun fire() {
        throw NullPointerException()
    }

    override fun observe(sink: (value: T) -> Unit, lifetime: Lifetime) {
        val handler = SuspendablePropertyForEach(property = this, sink = sink)

        throw NullPointerException()
    }

    // No source is provided: the getter hands back null.
    override val source: Source<T>
        get() = noSource()

    /**
     * S is erased at runtime, so the unchecked cast performs no check and null passes through as
     * is.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <S> noSource(): S = null as S
}
