/*
 * Defines what an assignee editor exposes: the current assignee as a reactive property, a
 * suspending assign call, and a factory for the candidate list. The factory does not query
 * anything itself. It returns a function that, for a given lifetime and starting search text,
 * builds a paged, filterable list of project members who hold the required rights. When requested,
 * it also adds the unassigned placeholder as a special entry.
 */
package circlet.planning.issue.editing

import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.common.permissions.CreateIssues
import circlet.common.permissions.Right
import circlet.common.permissions.ViewIssues
import circlet.planning.filters.AssigneeIssueFilterVm
import circlet.profile.createProjectProfileListState
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

abstract class IssueEditingAssigneeVM(override val lifetime: Lifetime) : Lifetimed {

    /**
     * Null stands for no assignee.
     */
    abstract val assignee: Property<TD_MemberProfile?>

    abstract suspend fun assign(assignee: TD_MemberProfile?)

    companion object {
        // Each call of the returned function creates a new list state bound to the lifetime it
        // receives. The source list holds profile pairs, and the placeholder is paired with null.
        // The final mapping keeps only the first element of each pair, so the result is a plain
        // list of profiles.
        fun projectUsersState(
            workspace: Workspace,
            id: ProjectIdentifier.Id,
            pageSize: Int,
            withCreateRight: Boolean = false,
            withUnassigned: Boolean = false
        ): (Lifetimed, initialText: String) -> XFilteredListState<TD_MemberProfile> =
            { lt, initialText ->
                // Members must be able to view issues, and optionally to create them
                val rights = listOfNotNull<Right>(
                    ViewIssues,
                    CreateIssues.takeIf { withCreateRight }
                )

                val specialProfiles = listOfNotNull(
                    (AssigneeIssueFilterVm.unassignedProfile to null).takeIf { withUnassigned }
                )

                xFilteredList(
                    createProjectProfileListState(workspace, id, pageSize, rights, specialProfiles)(lt, initialText),
                    { t: List<Pair<TD_MemberProfile, *>>, _ -> t.map { it.first } })
            }
    }
}
