/*
 * Specialises ComputedExpression so its lifetimes hang off parentLifetime. newLifetime makes an
 * async child of the parent, and lifetimeFor nests a tracking lifetime inside the given source.
 */
package runtime.reactive

import libraries.basics.putDebugInfo
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.coroutines.extra.makeNestedOrTerminated

class LifetimedComputedExpression<T>(
            function : (XTrackableLifetimed)->T, val parentLifetime : Lifetime) : ComputedExpression<T>(function)
{
    override fun lifetimeFor(lifetime : LifetimeSource): LifetimeSource? {
        // Attaches this expression as debug info under trackingLifetime, so the nested lifetime
        // can be traced back to its expression.
        return lifetime.makeNestedOrTerminated().also { it.putDebugInfo("trackingLifetime", this) }
    }

    override fun newLifetime(): LifetimeSource {
        return parentLifetime.makeAsyncNestedOrTerminated()
    }

    /**
     * Tracking and disabled recomputing both follow only the parent lifetime, so one is always the
     * negation of the other.
     */
    override fun isTracking(): Boolean {
        return !parentLifetime.isTerminated
    }

    override fun isRecomputeDisabled(): Boolean {
        return parentLifetime.isTerminated
    }
}
