/*
 * Function value that maps a null input to the shared nullProperty and ignores the lifetime.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.nullProperty

private object FlatMapForNotNullFallback : Function2<Lifetimed, Any?, Property<Any?>> {
    override fun invoke(lifetimed: Lifetimed, value: Any?): Property<Any?> {
        // Any non-null value is rejected with a NullPointerException.
        if (value != null) {
            throw NullPointerException()
        }
        @Suppress("UNCHECKED_CAST")
        return nullProperty
    }
}
