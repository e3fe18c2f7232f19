/*
 * Mirrors the checklists of an issue draft as a reactive list derived from editor.content and
 * edits them through the draft editor. Both select and delete resolve the current refs, build the
 * complete new list and hand it whole to editor.removeTags, rather than sending a single change.
 */
package circlet.planning.issue.editing

import circlet.planning.Checklist
import circlet.planning.issueDraft.IssueDraftEditor
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.derived

/**
 * @see [circlet.planning.issue.editing.IssueEditingChecklistsVM]
 * */
class IssueDraftChecklistsVM(lifetime: Lifetime, val editor: IssueDraftEditor) : IssueEditingChecklistsVM(lifetime) {
    override val checklists: Property<List<Ref<Checklist>>> = derived(false) {
        read(editor.content).checklists
    }

    override suspend fun select(checklist: Checklist) {
        val contains = checklists.value.map { it.resolveOrThrow() }.toMutableList()
        // Matching is by id, so selecting a checklist that is already present leaves the draft
        // untouched.
        if (contains.none { it.id == checklist.id }) {
            contains += checklist
            editor.removeTags(contains)
        }
    }

    override suspend fun delete(checklist: Checklist) {
        val contains = checklists.value.map { it.resolveOrThrow() }.toMutableList()
        if (contains.any { it.id == checklist.id }) {
            contains.removeAll { it.id == checklist.id }
            editor.removeTags(contains)
        }
    }
}
