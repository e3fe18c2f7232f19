/*
 * Presents the sprints an issue belongs to and edits them through an optimistic issue editor. The
 * list is derived from the editor's sprints property for the issue reference. Adding and removing
 * resolve that reference to the current issue first and then hand the change to the editor.
 */
package circlet.planning.issue.editing

import circlet.planning.Issue
import circlet.planning.IssueSprints
import circlet.planning.SprintRecord
import circlet.planning.issueEditor.IssueEditor
import circlet.planning.issueEditor.OptimisticIssueEditor
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.derived
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.property.with

class IssueSprintsVM(
    editor: OptimisticIssueEditor,
    val issueRef: Ref<Issue>,
    val client: KCircletClient,
    lt: Lifetime
) : IssueEditingSprintsVM(lt) {

    val editor: IssueEditor = editor

    override val sprints: Property<List<Ref<SprintRecord>>> = editor.sprintsProperty(issueRef).let { sprintsProperty ->
        derived(false) {
            val b = read(sprintsProperty)
            // Until the sprints value is loaded, r stays null.
            val r = if (b is LoadingValue.Loaded<IssueSprints>) b.value else null
            // Both a null r and an empty result give an empty list, never null.
            r?.sprints ?: emptyList()
        }
    }

    override suspend fun addSprint(sprint: SprintRecord) {
        // resolveOrThrow throws when the reference cannot be resolved, so no edit reaches the
        // editor in that case.
        val issue = issueRef.resolveOrThrow()
        editor.addToSprint(issue, sprint)
    }

    override suspend fun removeSprint(sprint: SprintRecord) {
        val issue = issueRef.resolveOrThrow()
        editor.removeFromSprint(issue, sprint)
    }
}
