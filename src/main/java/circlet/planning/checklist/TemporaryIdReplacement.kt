/*
 * Rewrites a queued plan modification so that it uses a server id instead of a temporary one, for
 * use with the queue's changePending.
 */
package circlet.planning.checklist

import circlet.planning.PlanModification
import circlet.platform.client.modifications.ModificationChangeResult

class TemporaryIdReplacement(
    private val oldId: String,
    private val newId: String,
) : Function1<PlanModification, ModificationChangeResult<PlanModification>> {

    override fun invoke(modification: PlanModification): ModificationChangeResult<PlanModification> {
        // replaceTempId gives null when the modification does not use oldId, which becomes
        // Unchanged; otherwise the rewritten copy is returned as Changed.
        val replacement = modification.replaceTempId(oldId, newId)
        return if (replacement != null) {
            ModificationChangeResult.Changed(replacement)
        } else {
            ModificationChangeResult.Unchanged()
        }
    }
}
