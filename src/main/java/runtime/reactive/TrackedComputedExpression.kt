/*
 * A deprecated ComputedExpression subclass that keeps recompute enabled and tracking off. It
 * supplies lifetimes: lifetimeFor derives a debug-tagged one from the parent, and newLifetime
 * returns one that is already terminated.
 */
package runtime.reactive

import libraries.basics.attachDebugInfo
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNestedOrTerminated

@Deprecated(message = "")
class TrackedComputedExpression<T : Any> protected constructor() : ComputedExpression<T>(
    { throw NullPointerException() }
) {
    override fun isRecomputeDisabled(): Boolean = false
    override fun isTracking(): Boolean = false
    fun track(onChange: (T) -> Unit, lifetime: Lifetime) {
        throw NullPointerException()
    }

    override fun lifetimeFor(parentLifetime: LifetimeSource): LifetimeSource? {
        val result = parentLifetime.makeNestedOrTerminated()
        // Tags the new lifetime with the label trackingLifetime and this expression for debugging.
        attachDebugInfo(result, "trackingLifetime", this)
        // The isDebugEnabled guard skips building the message string when debug logging is off.
        if (log.isDebugEnabled) log.debug("Lifetime($result): created")

        return result
    }

    // Returned already terminated.
    override fun newLifetime() = LifetimeSource().also { it.terminate() }
}
