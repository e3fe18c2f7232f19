/*
 * Serializable inline unfurl details for a branch of a project repository, with a default-branch
 * flag and an optional protected flag.
 */
package circlet.code.api

import circlet.client.api.PR_Project
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class UnfurlDetailsRepositoryBranch(
    val project: Ref<PR_Project>,
    val repository: String,
    val branch: String,
    val isDefault: Boolean,
    val isProtected: Boolean?
) : InlineUnfurlDetails
