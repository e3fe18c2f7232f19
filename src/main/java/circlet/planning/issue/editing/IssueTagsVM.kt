/*
 * Feeds an issue's tags to the shared tag-editing base and sends tag changes through an optimistic
 * issue editor. The base receives the issue's project id, mapped from the editor's issue property.
 * tagsOnIssue resolves each tag ref and drops the archived tags. A newly created tag is added to
 * the issue's current value through the editor.
 */
package circlet.planning.issue.editing

import circlet.planning.Issue
import circlet.planning.PlanningTag
import circlet.planning.issueEditor.IssueEditor
import circlet.planning.issueEditor.OptimisticIssueEditor
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.property.map

class IssueTagsVM(editor: OptimisticIssueEditor, issueRef: Ref<Issue>, client: KCircletClient, lifetime: Lifetime)
    : IssueEditingTagsVM(client, lifetime, editor.issueProperty(issueRef).map(lifetime) { it.projectRef.id }) {

    private val editor: IssueEditor = editor

    val issue : Property<Issue> = editor.issueProperty(issueRef)

    // Tags currently on the issue, archived ones left out
    val tagsOnIssue: Property<List<PlanningTag>> = derived(false) {
        // Each tag is read through its own ref property inside derived, so the list can update
        // when a tag changes, not only when the issue's tag refs change.
        read(issue).tags.map { read(it.refProperty()) }
            .filter { tag -> !tag.archived }
    }

    override val tags: Property<List<PlanningTag>>
        get() = tagsOnIssue

    override suspend fun onTagCreated(tag: PlanningTag) {
        issue.value.let { issue -> editor.addTag(issue, tag) }
    }

    override suspend fun selectTag(tag: PlanningTag) {
        issue.value.let { issue -> editor.removeTag(issue, tag) }
    }
}
