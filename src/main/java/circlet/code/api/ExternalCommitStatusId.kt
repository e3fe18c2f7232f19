package circlet.code.api

// Equality is based on the service and task id only; the task name is informational.
data class ExternalCommitStatusId(val serviceName: String, val taskId: String, val taskName: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, not `is`, so a subclass instance never equals this one even with the
        // same service and task id.
        if (javaClass != other?.javaClass) return false

        other as ExternalCommitStatusId

        if (serviceName != other.serviceName) return false
        if (taskId != other.taskId) return false

        return true
    }

    /**
     * Hashes only the fields equals compares, keeping equal ids in the same hash bucket.
     */
    override fun hashCode(): Int {
        var result = serviceName.hashCode()
        result = 31 * result + taskId.hashCode()
        return result
    }

    companion object
}
