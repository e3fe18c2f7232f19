package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A review starts or stops tracking a branch of a repository.
 */
@ApiSerializable
class ReviewBranchTrackEvent(
    val branch: String,
    val repository: String,
    val track: Boolean
)
