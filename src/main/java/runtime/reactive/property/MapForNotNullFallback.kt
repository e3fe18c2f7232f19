/*
 * Function value that returns null for a null input and throws a NullPointerException for anything
 * else.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed

private object MapForNotNullFallback : Function2<Lifetimed, Any?, Any?> {
    override fun invoke(lifetimed: Lifetimed, value: Any?): Any? {
        if (value != null) {
            throw NullPointerException()
        }
        @Suppress("UNCHECKED_CAST")
        return null
    }
}
