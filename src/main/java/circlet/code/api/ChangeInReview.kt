/*
 * A serializable pairing of a repository name with one commit change and its read flag.
 */
package circlet.code.api

import circlet.client.api.GitCommitChange
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChangeInReview(
    val repository: String,
    val change: GitCommitChange,
    val read : Boolean
)
