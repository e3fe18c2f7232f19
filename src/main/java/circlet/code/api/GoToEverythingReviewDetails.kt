/*
 * Points to a code review record within a project. matchedText is null when no matched text comes
 * with the hit.
 */
package circlet.code.api

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.ProjectKey
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingReviewDetails(
    val projectKey: ProjectKey,
    val reviewRef: Ref<CodeReviewRecord>,
    val matchedText: String?
) : GoToEverythingItemDetails
