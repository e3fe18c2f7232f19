/*
 * Keeps the tags of an issue being created in local state. A created tag is appended, and
 * selectTag removes the tag with the same id. tags exposes the current list, resolved through the
 * client with archived tags dropped.
 */
package circlet.planning.issue.editing

import circlet.planning.PlanningTag
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mutableProperty

class NewIssueTagsVM(
    lifetime: Lifetime,
    client: KCircletClient,
    projectId: Property<String>,
    initialTags: List<PlanningTag>
) : IssueEditingTagsVM(client, lifetime, projectId) {

    private val tagsState = mutableProperty(initialTags)
    val tagsOnIssue: Property<List<PlanningTag>> = derived(false) {
        val tags = tagsState.read()
        // Each tag is re-read through the client, so later archiving hides it here while it stays
        // in tagsState.
        tags.map { it.property<PlanningTag>(client).read() }.filterNot { it.archived }
    }

    override suspend fun onTagCreated(createdTag: PlanningTag) {
        tagsState.value += createdTag
    }

    override suspend fun selectTag(tag: PlanningTag) {
        tagsState.value = tagsState.value.filter { it.id != tag.id }
    }

    override val tags: Property<List<PlanningTag>>
        get() = tagsOnIssue
}
