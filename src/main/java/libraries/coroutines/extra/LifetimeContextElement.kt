package libraries.coroutines.extra

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Holds the lifetime of a coroutine in its context; see coroutineLifetime().
 */
class LifetimeContextElement(val lifetime: Lifetime) : AbstractCoroutineContextElement(KEY) {
    companion object {
        val KEY: CoroutineContext.Key<LifetimeContextElement> = object : CoroutineContext.Key<LifetimeContextElement> {}
    }
}
