package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * The poll is held by reference; the content stays mutable although not editable.
 */
@ApiSerializable
data class M2PollContent(val poll: Ref<PollRecord>) : M2ItemContentDetails {
    override fun isEditable(): Boolean = false
    override fun isVisible(): Boolean = true
    override fun isPersisted(): Boolean = true
    override val author: TD_MemberProfile?
        get() = null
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
