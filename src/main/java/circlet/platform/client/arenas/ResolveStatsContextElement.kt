/*
 * Coroutine context element carrying a ResolveStats instance, readable inside the coroutine
 * through coroutineContext[ResolveStatsContextElement].
 */
package circlet.platform.client.arenas

import circlet.platform.api.ResolveStats
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ResolveStatsContextElement(val stats: ResolveStats) : AbstractCoroutineContextElement(KEY) {
    companion object Key : CoroutineContext.Key<ResolveStatsContextElement> {
        val KEY get() = Key
    }
}
