/*
 * Resolves each status ref with resolveOrThrow and converts it to status data, keeping the array's
 * order.
 */
package circlet.planning.issues

import circlet.client.api.IssueStatus
import circlet.planning.toIssueStatusData
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow

private fun issueStatusesData(refs: Array<Ref<IssueStatus>>) = refs
        .map { it.resolveOrThrow().toIssueStatusData() }
