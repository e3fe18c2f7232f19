/*
 * Holds an id, a free flag and an optional history of job executions.
 */
package circlet.client.api.automation

data class COrgActivity(
    val id: String? = null,

    val free: Boolean = false,

    val history: List<CAutomationJobExec>? = null
)
