/*
 * Fetches project activities with no filters and no batch position through apiDecorator, then
 * casts the untyped result to Batch.
 */
package circlet.client.api.impl

import runtime.batch.Batch

suspend fun ProjectsProxy.projectActivitiesBatch(): Batch<circlet.client.api.ProjectActivityRecord> {
    return apiDecorator.decorate {
        projectActivitiesBatchResult(null, null, null, null)
    } as Batch<circlet.client.api.ProjectActivityRecord>
}
