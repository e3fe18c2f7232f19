/*
 * Search hit details that name an issue status and point to it by ref.
 */
package circlet.planning

import circlet.client.api.EntityHitDetails
import circlet.client.api.IssueStatus
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueStatusHitDetails(val statusRef: Ref<IssueStatus>, val name: String) : EntityHitDetails
