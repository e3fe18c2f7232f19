/*
 * Lists jobs with no filters and no batch info, casting to Batch.
 */
package circlet.pipelines.api.impl

import runtime.batch.Batch

internal suspend fun JobServiceProxy.listJobs(): Batch {
    val resp = decorator.execute { listJobsResult( null, null, null, null, batchInfo = null) }
    return resp as Batch
}
