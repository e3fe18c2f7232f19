package circlet.pipelines.api.impl

import circlet.platform.api.InitializedChannel

/**
 * Calls startJob (the lastExecution call) with every argument null.
 */
internal class LastExecutionContinuation(private val proxy: JobExecutionServiceProxy) {
    internal suspend fun run(): InitializedChannel<JobExecution?> {
        val call = proxy.startJob(null, null, null, null, null, null)
        return call
    }
}
