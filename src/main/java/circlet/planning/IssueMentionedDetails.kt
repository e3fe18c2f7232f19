/*
 * Describes an issue-changed item for a mention and carries the snapshot of the mentioning
 * message. Every property here is a constant, so all such items behave alike.
 */
package circlet.planning

import circlet.client.api.ChannelItemSnapshot
import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
data class IssueMentionedDetails(val message: ChannelItemSnapshot) : IssueChangedM2Details {
    /**
     * No thread is attached to this item.
     */
    override val thread: CustomThread? get() = null

    override val isShareable: Boolean
        get() = true

    override val isNotifiable: Boolean
        get() = true
    override val isMutable: Boolean
        get() = true
    override val isVisible: Boolean
        get() = true
    override val isVisibleInFeed: Boolean
        get() = true
    /**
     * The only false flag: these items are never pinned, while shareable, notifiable, mutable,
     * visible, visible in feed, editable and persisted are all true.
     */
    override val isPinned: Boolean
        get() = false
    override val isEditable: Boolean
        get() = true
    override val isPersisted: Boolean
        get() = true
    /**
     * No author is given, and resolveLocation returns null for any manager, null included.
     */
    override val author: TD_MemberProfile?
        get() = null

    override fun resolveLocation(application: ClientArenaManager?): Location? = null
}
