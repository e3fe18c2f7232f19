/*
 * A tags view model for filtering that treats every tag as suggested and does nothing further when
 * a tag is created.
 */
package circlet.planning.board

import runtime.reactive.Property
import circlet.client.api.TD_MemberProfile
import circlet.planning.PlanningTag
import circlet.planning.issues.PlanningTagsVM
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.ImmutablePropertyImpl

class FilteringTagVm(
    client: KCircletClient,
    lifetime: LifetimeSource,
    projectId: Property<String>
) : PlanningTagsVM(client, lifetime, projectId) {
    /**
     * Returning true for any id means no tag is ever excluded from suggestions.
     */
    override fun isTagSuggested(tagId: String): Boolean {
        return true
    }

    override suspend fun onTagCreated(tag: PlanningTag) {
    }
}
