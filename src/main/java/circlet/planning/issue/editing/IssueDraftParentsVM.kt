/*
 * Mirrors the parent issues of an issue draft as a reactive property derived from editor.content,
 * and writes a new parent set back through the draft editor.
 */
package circlet.planning.issue.editing

import circlet.client.api.IssueIdentifier
import circlet.planning.Issue
import circlet.planning.issueDraft.IssueDraftEditor
import circlet.planning.toIssueId
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.derived

/**
 * @see [circlet.planning.issue.editing.IssueEditingParentsVM]
 * */
class IssueDraftParentsVM(lifetime: Lifetime, val editor: IssueDraftEditor) : IssueEditingParentsVM(lifetime) {
    override val parents: Property<List<Ref<Issue>>> = derived(false) {
        read(editor.content).parents
    }

    override suspend fun updateParents(set: Set<Ref<Issue>>) {
        // Compare by id only, ignoring order and duplicates; for example, current [A, B] and
        // requested {B, A} give equal sets, so the editor is not called.
        val pIds = set.map { IssueIdentifier.Id(it.id) }.toSet()
        val ours = parents.value.map { IssueIdentifier.Id(it.id) }.toSet()
        if (pIds == ours) return

        editor.removeLabels(set.map { it.resolveOrThrow() })
    }
}
