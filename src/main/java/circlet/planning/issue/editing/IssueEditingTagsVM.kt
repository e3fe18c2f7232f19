/*
 * Extends the planning tags model with the issue's current tags and a suspending tag selection.
 */
package circlet.planning.issue.editing

import circlet.planning.PlanningTag
import circlet.planning.issues.PlanningTagsVM
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

abstract class IssueEditingTagsVM(client: KCircletClient, lifetime: Lifetime, projectId: Property<String>) : PlanningTagsVM(client, lifetime, projectId) {
    abstract val tags: Property<List<PlanningTag>>

    abstract suspend fun selectTag(tag: PlanningTag)

    /**
     * Reads tags.value on each call and suggests a tag only if no current tag has its id, so an
     * empty list suggests every id.
     */
    override fun isTagSuggested(tagId: String): Boolean {
        return tags.value.firstOrNull { it.id == tagId } == null
    }
}
