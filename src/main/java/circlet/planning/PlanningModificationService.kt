/*
 * Declares one suspending API call that applies a batch of planning modifications.
 */
package circlet.planning

import circlet.platform.api.Api
import circlet.platform.api.annotations.Rights

interface PlanningModificationService : Api {
    @Rights
    suspend fun applyModifications(
        chunkIdList: List<PlanningModification>
    )
}
