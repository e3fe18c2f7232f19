/*
 * One caller's pending resolve: the refs, the continuation to resume, and whether unresolved refs
 * are acceptable.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ResolvedRecord
import kotlin.coroutines.Continuation

internal data class ResolveRefsRequest(
    val refs: List<Ref<*>>,
    val continuation: Continuation<List<OptionalRecord<ResolvedRecord>>>,
    val acceptUnresolved: Boolean
)
