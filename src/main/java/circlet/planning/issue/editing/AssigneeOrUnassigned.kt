/*
 * Swaps a null assignee for the shared unassigned placeholder profile and passes any other profile
 * through unchanged; the lifetime argument is ignored.
 */
package circlet.planning.issue.editing

import circlet.client.api.TD_MemberProfile
import circlet.planning.filters.AssigneeIssueFilterVm
import libraries.coroutines.extra.Lifetimed

private object AssigneeOrUnassigned : (Lifetimed, TD_MemberProfile?) -> TD_MemberProfile? {
    override fun invoke(lt: Lifetimed, t: TD_MemberProfile?): TD_MemberProfile? {
        return t ?: AssigneeIssueFilterVm.unassignedProfile
    }
}
