package circlet.planning

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Feed details of a deleted issue; like the other issue change details it is an M2 item, and it
 * carries no fields of its own.
 */
@ApiSerializable
class IssueDeletedDetails : IssueChangedM2Details {
    override val isEditable: Boolean = true
    override val isVisible: Boolean = true
    override val isPersisted: Boolean = true
    override val author: TD_MemberProfile? = null
    override val isPinned: Boolean = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    override val isVisibleInFeed: Boolean = true
    override val isNotifiable: Boolean = true
    override val isMutable: Boolean = false
    override val thread: CustomThread? = null
    override val isShareable: Boolean = true
}
