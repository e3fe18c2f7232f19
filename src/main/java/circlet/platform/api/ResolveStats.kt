/*
 * Observable counters for requests and batches, plus the current list of pending ResolveSequence
 * entries.
 */
package circlet.platform.api

import runtime.reactive.PropertyImpl

class ResolveStats {
    val requestCount = PropertyImpl(0)
    val batchCount = PropertyImpl(0)
    val pendingRefs = PropertyImpl<List<ResolveSequence>>(emptyList())
}
