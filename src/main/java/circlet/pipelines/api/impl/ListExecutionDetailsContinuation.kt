/*
 * Calls listExecutionDetails on the proxy with all six arguments null and returns its batch
 * unchanged.
 */
package circlet.pipelines.api.impl

import runtime.batch.Batch

internal class ListExecutionDetailsContinuation(private val proxy: JobExecutionServiceProxy) {
    internal suspend fun run(): Batch<JobExecutionDetails?> {
        val call = proxy.listExecutionDetails(null, null, null, null, null, null)
        return call
    }
}
