package circlet.planning

import circlet.client.api.getProjectArenaId
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

/**
 * Extension record linking an issue to one checklist of sub-items.
 */
@ApiSerializable
data class IssueSubItemsList(override val id: String,
                             @NotHttpApi private val projectId: String,
                             val subItemsList: Ref<Checklist>) : ExtRecord<Issue> {
    val isArchived: Boolean
        get() = false

    override val parentId: String?
        get() = null

    /**
     * The arena id comes from the arena and projectId, shared per project; projectId is kept out of
     * the HTTP API.
     */
    override val arenaId: String
        get() = IssueSubItemsListArena.getProjectArenaId(projectId)
}
