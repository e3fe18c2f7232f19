/*
 * Carries the details of a branch hit: its project, repository and branch name, a nested commit
 * summary, and an explicit-context flag. It can serve as both go-to-everything and advanced search
 * details.
 */
package circlet.code.api

import circlet.client.api.AdvancedSearchAdditionalItemDetails
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

/**
 * As a data class, two instances are equal only when all five fields match, including the nested
 * commit summary.
 */
@ApiSerializable
data class GoToEverythingBranchDetails(
    val projectKey: ProjectKey,
    val repository: String,
    val name: String,
    val commit: GoToEverythingCommitInfo,
    val inExplicitContext: Boolean
) : GoToEverythingItemDetails, AdvancedSearchAdditionalItemDetails
