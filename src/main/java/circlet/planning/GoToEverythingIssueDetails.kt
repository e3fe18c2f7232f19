/*
 * Serializable details for an issue found by go-to-everything search: the project key plus
 * references to the issue and its status.
 */
package circlet.planning

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.IssueStatus
import circlet.client.api.ProjectKey
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingIssueDetails(
    val projectKey: ProjectKey,
    val issueRef: Ref<Issue>,
    val statusRef: Ref<IssueStatus>
) : GoToEverythingItemDetails
