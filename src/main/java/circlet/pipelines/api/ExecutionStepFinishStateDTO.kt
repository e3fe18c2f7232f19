/*
 * Outcome of one finished step: exit code, plus optional reason, credits and worker type and id.
 */
package circlet.pipelines.api

data class ExecutionStepFinishStateDTO(
    val exitCode: ExitCode,

    val reason: String?,

    val credits: Double?,

    val workerType: String?,
    val workerId: String?
)
