package circlet.planning.checklist

import circlet.planning.PlanningTag
import circlet.planning.issues.PlanningTagsVM
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * The constructor is protected, so only subclasses can create instances; it passes the client,
 * lifetime and project id to the base, as IssueEditingTagsVM does.
 */
class ChecklistTagVM protected constructor(client: KCircletClient, lifetime: Lifetime, projectId: Property<String>) : PlanningTagsVM(client, lifetime, projectId) {

    /**
     * Every tag id counts as suggested, so none is filtered out.
     */
    override fun isTagSuggested(tagId: String): Boolean {
        return true
    }

    override suspend fun onTagCreated(tag: PlanningTag) {
        throw NullPointerException()
    }

    companion object {
        /**
         * Zero default that TagDerivedLambda reads.
         */
        const val defaultValue: Int = 0
    }
}
