/*
 * Describes a status change between two IssueStatus refs as deprecated IssueChangedM2Details.
 * Every flag is a fixed constant rather than stored state. The details are system-made, compact,
 * groupable, visible, visible in the feed, notifiable, persisted and shareable. They are never
 * editable, mutable or pinned, and have no author or thread.
 */
package circlet.planning

import circlet.client.api.CustomThread
import circlet.client.api.IssueStatus
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Entity represented status changed
 */
@ApiSerializable
@kotlin.Deprecated("")
data class IssueStatusChangedDetails(val oldStatus: Ref<IssueStatus>, val newStatus: Ref<IssueStatus>): IssueChangedM2Details {
    val isSystem: Boolean
        get() = true

    val isCompact: Boolean
        get() = true

    override val isVisibleInFeed: Boolean
        get() = true

    override val author: TD_MemberProfile?
        get() = null

    override val isEditable: Boolean
        get() = false

    /**
     * Returns null for any arena manager, so these details give no navigation target.
     */
    override fun resolveLocation(arenaManager: ClientArenaManager?): Location? = null

    val isGroupable: Boolean
        get() = true

    override val isNotifiable: Boolean
        get() = true

    override val isPinned: Boolean
        get() = false

    override val thread: CustomThread?
        get() = null

    override val isVisible: Boolean
        get() = true

    override val isPersisted: Boolean
        get() = true

    override val isMutable: Boolean
        get() = false

    override val isShareable: Boolean
        get() = true
}
