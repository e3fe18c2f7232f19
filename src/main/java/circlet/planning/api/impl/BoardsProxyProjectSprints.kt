/*
 * Fetches sprints with every argument null: empty project and batchInfo objects, and no board or
 * query.
 */
package circlet.planning.api.impl

import runtime.batch.Batch

public suspend fun BoardsProxy.projectSprints(): Batch<BatchedResourceSprint, ResourceSprint> =
        decorator.execute(BoardsProxyProjectSprintsResult(this, null, null, null, null))
