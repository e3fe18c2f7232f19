/*
 * A named board column that holds a list of issue status references.
 */
package circlet.planning

import circlet.client.api.IssueStatus
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class BoardColumn(val name: String, val statuses: List<Ref<IssueStatus>>)
