/*
 * Pairs an optional worker version string with an optional update error.
 */
package circlet.pipelines.api

data class WorkerVersionDTO(
    val workerVersion: String?,
    val updateError: UpdateErrorDTO?,
)
