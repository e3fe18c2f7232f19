package circlet.pipelines.api.impl

import circlet.platform.api.InitializedChannel

/**
 * Calls lastExecution with every argument null.
 */
internal class LastExecutionContinuation(private val proxy: JobExecutionServiceProxy) {
    internal suspend fun run(): InitializedChannel<JobExecution?> {
        val call = proxy.lastExecution(null, null, null, null, null, null)
        return call
    }
}
