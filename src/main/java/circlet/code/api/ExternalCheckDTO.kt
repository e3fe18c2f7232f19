package circlet.code.api

/**
 * State of an external check: an external job or task bound to a repository revision.
 */
data class ExternalCheckDTO(
    val repository: String,
    val revision: String,
    val executionStatus: ExecutionStatus,
    val url: String,
    val externalServiceName: String,
    val taskName: String,
    val taskId: String,
    /**
     * Build identifier of the task.
     */
    val taskBuildId: String?,
    val timestamp: Long,
    val description: String?
)
