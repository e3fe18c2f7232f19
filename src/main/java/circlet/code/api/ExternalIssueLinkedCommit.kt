/*
 * Serializable link between one issue id and a commit, whose changes may be null.
 */
package circlet.code.api

import circlet.client.api.GitCommitChanges
import circlet.client.api.GitCommitInfo
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExternalIssueLinkedCommit(
    val commit: GitCommitInfo,
    val changes: GitCommitChanges?,
    val issueId: String,
)
