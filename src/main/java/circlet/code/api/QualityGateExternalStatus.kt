package circlet.code.api

/**
 * [QualityGate] external status
 */
data class QualityGateExternalStatus(
    val serviceName: String,
    val taskId: String,
    val taskName: String?,
    val passed: Boolean?
)
