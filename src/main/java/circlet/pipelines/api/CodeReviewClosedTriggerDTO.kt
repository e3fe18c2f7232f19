package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Carries the closed review's id alongside the shared trigger timestamp and commit details.
 */
@ApiSerializable
class CodeReviewClosedTriggerDTO(
    timestampMs: Long,
    commitDetails: TriggerCommitDetailsDTO,
    val reviewId: Long
) : TriggerDTO(timestampMs, commitDetails)
