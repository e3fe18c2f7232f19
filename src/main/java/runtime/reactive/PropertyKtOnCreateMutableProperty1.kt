/*
 * Removes a null entry from the shared nullableSet, skipping the removal if that set is null, and
 * returns Unit.
 */
package runtime.reactive

import libraries.collections.MutableSetLike

internal class PropertyKtOnCreateMutableProperty1 : Function0<Any?> {
    init {
        throw NullPointerException()
    }

    /**
     * The cast to MutableSetLike<Any?> is what lets null be passed to remove.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        (nullableSet as MutableSetLike<Any?>?)?.remove(null)
        return Unit
    }
}
