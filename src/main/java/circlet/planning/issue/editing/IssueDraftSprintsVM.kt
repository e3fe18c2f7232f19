/*
 * Mirrors the sprints of an issue draft as a reactive list derived from editor.content. addSprint
 * and removeSprint resolve every current ref, build the full new list and pass it whole to
 * editor.addTags, so the editor receives the complete set rather than a delta.
 */
package circlet.planning.issue.editing

import circlet.planning.SprintRecord
import circlet.planning.issueDraft.IssueDraftEditor
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.derived

/**
 * @see [circlet.planning.issue.editing.IssueEditingSprintsVM]
 * */
class IssueDraftSprintsVM(lifetime: Lifetime, val editor: IssueDraftEditor) : IssueEditingSprintsVM(lifetime) {
    override val sprints: Property<List<Ref<SprintRecord>>> = derived(false) {
        read(editor.content).sprints
    }

    override suspend fun addSprint(record: SprintRecord) {
        val contains = sprints.value.map { it.resolveOrThrow() }.toMutableList()
        // Matching is by id, so adding a sprint that is already present changes nothing.
        if (contains.none { it.id == record.id }) {
            contains += record
            editor.addTags(contains)
        }
    }

    override suspend fun removeSprint(record: SprintRecord) {
        val contains = sprints.value.map { it.resolveOrThrow() }.toMutableList()
        if (contains.any { it.id == record.id }) {
            contains.removeAll { it.id == record.id }
            editor.addTags(contains)
        }
    }
}
