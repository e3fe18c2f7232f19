/*
 * Pairs a ResourcesStatus with the id of a job, a job execution or a step execution, with one
 * sealed subclass per kind of id. Each subclass compares the id and the status and also needs the
 * same concrete class.
 */
package circlet.pipelines.api

sealed class ResourcesStatusDTO {
    /**
     * A Job and a JobExecution with the same id string and status are still unequal, because
     * equals checks the class.
     */
    class Job(
        val jobId: String,
        val resourcesStatus: ResourcesStatus
    ) : ResourcesStatusDTO() {
        /**
         * Enum hashCode on the JVM is based on identity, so these hash values can differ between
         * processes and should not be stored.
         */
        override fun hashCode(): Int = run { 31 * (jobId.hashCode()) + (resourcesStatus.hashCode()) }
        override fun equals(other: Any?) = this === other || (other is Job &&
                    jobId == other.jobId && resourcesStatus == other.resourcesStatus )
        override fun toString(): String = "Job(jobId=$jobId, resourcesStatus=$resourcesStatus)"
    }
    /**
     * ResourcesStatusService returns lists of this variant for the job execution ids it is given.
     */
    class JobExecution(
        val jobExecutionId: String,
        val resourcesStatus: ResourcesStatus
    ) : ResourcesStatusDTO() {
        override fun hashCode(): Int = run { 31 * (jobExecutionId.hashCode()) + (resourcesStatus.hashCode()) }
        override fun equals(other: Any?) = this === other || (other is JobExecution &&
                    jobExecutionId == other.jobExecutionId && resourcesStatus == other.resourcesStatus )
        override fun toString(): String = "JobExecution(jobExecutionId=$jobExecutionId, resourcesStatus=$resourcesStatus)"
    }
    /**
     * Same shape as the other variants, keyed by a step execution id.
     */
    class StepExecution(
        val stepExecutionId: String,
        val resourcesStatus: ResourcesStatus
    ) : ResourcesStatusDTO() {
        override fun hashCode(): Int = run { 31 * (stepExecutionId.hashCode()) + (resourcesStatus.hashCode()) }
        override fun equals(other: Any?) = this === other || (other is StepExecution &&
                    stepExecutionId == other.stepExecutionId && resourcesStatus == other.resourcesStatus )
        override fun toString(): String = "StepExecution(stepExecutionId=$stepExecutionId, resourcesStatus=$resourcesStatus)"
    }
}
