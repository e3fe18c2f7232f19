/*
 * Compact serializable inline unfurl of a commit: project, repository, id, message and whether it
 * is a merge commit.
 */
package circlet.code.api

import circlet.client.api.PR_Project
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class UnfurlDetailsShortCommit(
    val project: Ref<PR_Project>,
    val repository: String,
    val commitId: String,
    val message: String,
    val isMerge: Boolean
) : InlineUnfurlDetails
