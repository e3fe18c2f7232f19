/*
 * Predicate that passes only batch arena updates of kind CHANGES_ON_SERVER and rejects every other
 * kind.
 */
package circlet.star

import circlet.platform.client.BatchArenaUpdate
import circlet.platform.client.UpdateKind

internal object ChangesOnServerFilter : (BatchArenaUpdate) -> Boolean {
    override fun invoke(update: BatchArenaUpdate): Boolean =
        update.kind == UpdateKind.CHANGES_ON_SERVER
}
