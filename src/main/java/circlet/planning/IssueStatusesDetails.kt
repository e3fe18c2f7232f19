/*
 * Search hit details that list several issue status refs together, unlike the single-status hit
 * details.
 */
package circlet.planning

import circlet.client.api.EntityHitDetails
import circlet.client.api.IssueStatus
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueStatusesDetails(val statusRefs: List<Ref<IssueStatus>>) : EntityHitDetails
