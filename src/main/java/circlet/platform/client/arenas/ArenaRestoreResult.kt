/*
 * Bundles a restore's persistence, restored data and a mutable set of refs.
 */
package circlet.platform.client.arenas

import circlet.platform.api.Ref
import circlet.platform.client.ArenaPersistence

class ArenaRestoreResult(
    val persistence: ArenaPersistence,
    val restoredData: ArenaRestoredData,
    val refs: MutableSet<Ref<*>>
)
