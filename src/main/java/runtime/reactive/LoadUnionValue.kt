/*
 * Runs the wrapped function on the value, with a new UnionLifetimeImpl built from the value's own
 * lifetime as receiver.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.UnionLifetimeImpl

private class LoadUnionValue(private val function: suspend Lifetimed.(Any?) -> Any?): suspend (LifetimedValue<Any?>) -> UnionLifetimedValue<Any?> {
    override suspend fun invoke(p1: LifetimedValue<Any?>): UnionLifetimedValue<Any?> {
        val unionLifetime = UnionLifetimeImpl(p1.lifetime)
        val result = unionLifetime.function(p1.value)
        // The union lifetime comes back paired with the result rather than being dropped.
        return UnionLifetimedValue(result, unionLifetime)
    }
}
