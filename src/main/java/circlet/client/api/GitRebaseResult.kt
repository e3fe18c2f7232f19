package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Outcome of a rebase; resultCommitIds lists the rebased commits when it succeeded.
 */
@ApiSerializable
data class GitRebaseResult(
    val success: Boolean,
    val message: String,
    val resultCommitIds: List<String>?
)
