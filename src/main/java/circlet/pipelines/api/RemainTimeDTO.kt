/*
 * An ApiSerializable value holding a remaining-time estimate for an execution whose id here is a
 * Long, unlike the String id in RemainTimeChangedEvent.
 */
package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RemainTimeDTO(
    val executionId: Long,
    val newTime: EstimationDTO,
) {
    override fun toString(): String = "RemainTimeDTO(executionId=$executionId, newTime=$newTime)"

    override fun equals(other: Any?) = this === other || (other is RemainTimeDTO &&
            executionId == other.executionId &&
            newTime == other.newTime)

    /**
     * The Long executionId is reduced to an Int hash before it is combined, so ids that differ can
     * still collide.
     */
    override fun hashCode(): Int = run { 31 * (executionId.hashCode()) + (newTime.hashCode()) }
}
