/*
 * Runs a projectsByTeam request with both batchInfo and team sent as empty objects.
 */
package circlet.client.api.impl

import runtime.batch.Batch

suspend fun ProjectsProxy.projectsByTeamBatch(): Batch<*> = apiDecorator.decorate(
    ProjectsByTeamResult(
        proxy = this,
        info = null,
        identifier = null
    )
)
