package circlet.client.api.automation

/**
 * Represents an execution of CAutomation Step
 */
data class CAutomationStepExec(
    /**
     * Execution id
     */
    val id: String? = null,

    val stepMetaId: String? = null,

    val type: String? = null,

    /**
     * Execution start time
     */
    val startTime: Long? = null,

    /**
     * Execution end time
     */
    val endTime: Long? = null,

    /**
     * Execution state
     */
    val state: CStepExecutionState? = null
)
