/*
 * Identifies an automation job by id and name, with a nullable pass state.
 */
package circlet.code.api

data class QualityGateAutomationJob(
    val id: String,
    val name: String,
    val actual: Boolean,
    val passed: Boolean?
)
