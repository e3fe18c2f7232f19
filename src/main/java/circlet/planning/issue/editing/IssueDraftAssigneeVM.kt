/*
 * Assignee view model for an issue draft: it reads the assignee from the draft editor's content
 * and writes changes back through it.
 */
package circlet.planning.issue.editing

import circlet.client.api.TD_MemberProfile
import circlet.planning.issueDraft.IssueDraftEditor
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.derived

class IssueDraftAssigneeVM(lifetime: Lifetime, val editor: IssueDraftEditor) : IssueEditingAssigneeVM(lifetime) {

    override val assignee: Property<TD_MemberProfile?> = derived(false) {
        editor.content.read().assignee?.resolveOrThrow()
    }

    override suspend fun assign(item: TD_MemberProfile?) {
        // Skips the editor when the ids match, including null to null.
        if (assignee.value?.id != item?.id) {
            editor.assignMember(item)
        }
    }
}
