package circlet.client.api.automation

/**
 * Represents an execution of CAutomation Job
 */
data class CAutomationJobExec(
    /**
     * Execution id
     */
    val id: String? = null,

    /**
     * Id of the CAutomation Job
     */
    val jobId: String? = null,

    /**
     * Whether this job is currently running
     */
    val running: Boolean = false,

    val project: String? = null,

    val repository: String? = null,

    val triggerType: String? = null,

    val triggerTime: Long? = null,

    /**
     * Execution end time
     */
    val endTime: Long? = null,

    /**
     * Execution steps
     */
    val steps: List<CAutomationStepExec>? = null
)
