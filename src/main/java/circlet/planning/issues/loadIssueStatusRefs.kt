/*
 * Copies an array of status refs into a List, keeping their order.
 */
package circlet.planning.issues

import circlet.client.api.IssueStatus
import circlet.platform.api.Ref

private fun loadIssueStatusRefs(refs: Array<Ref<IssueStatus>>): List<Ref<IssueStatus>> {
    return refs.toList()
}
