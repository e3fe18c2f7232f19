/*
 * Sidebar data from watchIssuesSidebar: a count plus its statuses.
 */
package circlet.planning

import circlet.client.api.IssueStatus
import circlet.platform.api.Ref

data class IssuesSidebarData(
    val forMeAndUnresolved: Int,
    val forMeAndUnresolvedStatuses: List<Ref<IssueStatus>>
)
