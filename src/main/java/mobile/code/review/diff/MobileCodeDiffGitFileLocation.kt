package mobile.code.review.diff

import circlet.client.api.ProjectKey

/**
 * Branch and commit are both optional; path and repository are always present.
 */
data class MobileCodeDiffGitFileLocation(
    val project: ProjectKey,
    val repository: String,
    val branch: String?,
    val commit: String?,
    val path: String,
)
