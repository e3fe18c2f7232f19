/*
 * Records one use of a parameter: the job execution, an optional step execution, the job name and
 * when it was used. Equality, hashing and toString cover all four values.
 */
package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl

class ParameterLastUsageDTO(
    val jobExecutionId: String,
    val stepExecutionId: String?,
    val jobName: String,
    usedAt: KotlinXDateTimeImpl
) {
    /**
     * The constructor takes the concrete KotlinXDateTimeImpl, but the property exposes it only as
     * the KotlinXDateTime type.
     */
    val usedAt: KotlinXDateTime = usedAt

    /**
     * A null stepExecutionId hashes as 0, which agrees with equals treating two nulls as equal.
     */
    override fun hashCode(): Int = run { 31 * (31 * (31 * (jobExecutionId.hashCode()) + ((stepExecutionId?.hashCode() ?: 0))) + (jobName.hashCode())) + (usedAt.hashCode()) }

    override fun equals(other: Any?) = this === other || (other is ParameterLastUsageDTO &&
            jobExecutionId == other.jobExecutionId &&
            stepExecutionId == other.stepExecutionId &&
            jobName == other.jobName &&
            usedAt == other.usedAt)

    override fun toString(): String =
        "ParameterLastUsageDTO(jobExecutionId=$jobExecutionId, stepExecutionId=$stepExecutionId, jobName=$jobName, usedAt=$usedAt)"

}
