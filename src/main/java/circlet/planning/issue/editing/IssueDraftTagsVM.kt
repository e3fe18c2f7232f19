/*
 * Tracks the tags on an issue draft and scopes the base tag view model to the draft's project id.
 * Both callbacks copy the current tags, edit the copy by id and pass the whole list to the editor.
 */
package circlet.planning.issue.editing

import circlet.planning.PlanningTag
import circlet.planning.issueDraft.IssueDraftEditor
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.property.map

class IssueDraftTagsVM(lifetime: Lifetime, val editor: IssueDraftEditor, client: KCircletClient) :
    IssueEditingTagsVM(client, lifetime, editor.draft.map(lifetime) { it.project.id }) {

    val tagsOnIssue: Property<List<PlanningTag>> =
        derived(false) { editor.content.read().tags.map { it.resolveOrThrow() } }

    override val tags: Property<List<PlanningTag>>
        get() = tagsOnIssue

    // The tag is appended only if its id is not on the draft yet, so duplicates never reach the
    // editor.
    override suspend fun onTagCreated(tag: PlanningTag) {
        val existing = tagsOnIssue.value.toMutableList()
        if (existing.none { it.id == tag.id }) {
            existing.add(tag)
            editor.removeAttachments(existing)
        }
    }

    // Drops every tag with that id; a tag not on the draft leaves the editor untouched.
    override suspend fun selectTag(tag: PlanningTag) {
        val existing = tagsOnIssue.value.toMutableList()
        if (existing.any { it.id == tag.id }) {
            existing.removeAll { it.id == tag.id }
            editor.removeAttachments(existing)
        }
    }
}
