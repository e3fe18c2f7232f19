/*
 * Shows an issue's assignee as a reactive property and changes it through the optimistic editor.
 * Reads and writes go through that one editor object.
 */
package circlet.planning.issue.editing

import circlet.client.api.TD_MemberProfile
import circlet.planning.Issue
import circlet.planning.issueEditor.IssueEditor
import circlet.planning.issueEditor.OptimisticIssueEditor
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.property.flatMap

class IssueAssigneeVM(
    lifetime: Lifetime,
    val issueRef: Ref<Issue>,
    optimisticEditor: OptimisticIssueEditor
) : IssueEditingAssigneeVM(lifetime) {
    val editor: IssueEditor = optimisticEditor
    override val assignee: Property<TD_MemberProfile?> =
        flatMap<Issue, TD_MemberProfile?>(optimisticEditor.issueProperty(issueRef)) {
            it.assignee?.let { ref ->
                ref.refProperty()
            } ?: immutable(null)
        }

    override suspend fun assign(item: TD_MemberProfile?) {
        // The issue ref is resolved again on every call, so the editor receives the current issue.
        val issue = issueRef.resolveOrThrow()
        editor.assignMember(issue, item)
    }
}
