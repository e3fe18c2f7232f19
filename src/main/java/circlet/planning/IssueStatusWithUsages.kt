/*
 * Pairs an issue status ref with its usage count.
 */
package circlet.planning

import circlet.client.api.IssueStatus
import circlet.platform.api.Ref

data class IssueStatusWithUsages(val status: Ref<IssueStatus>, val usages: Int)
