/*
 * Schedule trigger adds no fields and passes its timestamp and commit details straight to
 * TriggerDTO.
 */
package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ScheduleTriggerDTO(
    timestampMs: Long,
    commitDetails: TriggerCommitDetailsDTO
) : TriggerDTO(timestampMs, commitDetails)
