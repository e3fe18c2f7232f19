package circlet.m2.message

import circlet.client.api.CustomThread
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Details of a postponed (scheduled) message shown in its channel before it is sent: it can be
 * edited, deleted and copied, but it is not yet a stored channel item, so it cannot be pinned,
 * shared or reacted to and notifies no one.
 */
class PostponedMessageDetails(val markdown: Boolean?) : M2ItemContentDetails {
    override val isEditable: Boolean
        get() = true

    override val isVisible: Boolean
        get() = true

    override val isPersisted: Boolean
        get() = false

    override val author: TD_MemberProfile?
        get() = null

    override val isPinned: Boolean
        get() = false

    override fun resolveLocation(manager: ClientArenaManager?): Location? = null

    override val isVisibleInFeed: Boolean
        get() = false

    override val isNotifiable: Boolean
        get() = false

    override val isMutable: Boolean
        get() = true

    override val thread: CustomThread?
        get() = null

    override val isShareable: Boolean
        get() = false
}
