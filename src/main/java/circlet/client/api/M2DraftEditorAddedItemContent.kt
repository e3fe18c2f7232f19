package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Draft content reports itself editable, mutable and persisted, and has no author, location or
 * thread of its own.
 */
@ApiSerializable
class M2DraftEditorAddedItemContent(val draftId: String, val draftText: String) : M2ItemContentDetails {
    override val author: TD_MemberProfile?
        get() = null
    override fun isEditable(): Boolean = true
    override fun isVisible(): Boolean = true
    override fun isPersisted(): Boolean = true
    override fun isPinned(): Boolean = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? {
        return null
    }

    override fun isVisibleInFeed(): Boolean = true
    override fun isNotifiable(): Boolean = true
    override fun isMutable(): Boolean = true
    override fun getThread(): CustomThread? = null
    override fun isShareable(): Boolean = true
}
