package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Rebase outcome as returned over HTTP: only the rebased commit ids.
 */
@ApiSerializable
data class GitRebaseResultHttp(val resultCommitIds: List<String>?)
