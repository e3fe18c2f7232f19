/*
 * Fetches all participants unfiltered through the decorator, cast to Batch.
 */
package circlet.client.api.impl

import runtime.batch.Batch

public suspend fun ProjectTeamProxy.getAllParticipants() : Batch<*> {
    return decorator.decorate { getAllParticipantsResult(null, null, null, null) } as Batch<*>
}
