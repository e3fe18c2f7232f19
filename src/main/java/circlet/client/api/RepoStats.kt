package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Statistics of a repository.
 */
@ApiSerializable
class RepoStats(
    val size: Long,
    val commitsCount: Int,
    val pullRequestsCount: Int,
    val lastCommitDate: KDateTime?,
    val activity: RepoActivity?
)
