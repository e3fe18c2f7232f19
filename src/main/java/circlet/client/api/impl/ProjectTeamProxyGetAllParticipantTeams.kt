/*
 * Fetches all participant teams unfiltered through the decorator, cast to Batch.
 */
package circlet.client.api.impl

import runtime.batch.Batch

public suspend fun ProjectTeamProxy.getAllParticipantTeams() : Batch<*> {
    // All four arguments are null, so the body holds only empty batchInfo and project objects; if
    // the decorated result is not a Batch, the cast throws.
    return decorator.decorate { getAllParticipantTeamsResult(null, null, null, null) } as Batch<*>
}
