/*
 * Carries the new remaining-time estimate for one execution, identified by a String id, and
 * compares by both values.
 */
package circlet.pipelines.api

class RemainTimeChangedEvent(
    val executionId: String,
    val newTime: EstimationDTO
) : PipelinesFluxEvent() {
    override fun toString(): String = "RemainTimeChangedEvent(executionId=$executionId, newTime=$newTime)"

    override fun equals(other: Any?) = this === other || (other is RemainTimeChangedEvent &&
            executionId == other.executionId &&
            newTime == other.newTime)

    /**
     * Combines the id hash and the estimate hash as 31*id + time, so this relies on EstimationDTO
     * defining its own hashCode.
     */
    override fun hashCode(): Int = run { 31 * (executionId.hashCode()) + (newTime.hashCode()) }

}
