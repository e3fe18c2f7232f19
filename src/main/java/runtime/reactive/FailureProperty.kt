/*
 * A Throwable property whose value getter and observe both throw NullPointerException. Its source
 * is whatever skipFirst returns on this property.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class FailureProperty : Property<Throwable> {
    override val value: Throwable
        get() = throw NullPointerException()
    override val source: Source<Throwable>
        get() = skipFirst()

    override fun observe(sink: (Throwable) -> Unit, lifetime: Lifetime) {
        throw NullPointerException()
    }
}
