/*
 * Records an assignee change as old and new member references, either of which may be null. Every
 * flag is a constant: it is editable, visible, persisted, shown in the feed, notifiable and
 * shareable, but neither pinned nor mutable. It supplies no author, thread or location. It is
 * marked deprecated.
 */
package circlet.planning

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
@Deprecated("")
data class IssueAssigneeChangedDetails(
    val oldAssignee: Ref<TD_MemberProfile>?,
    val newAssignee: Ref<TD_MemberProfile>?
) : IssueChangedM2Details {
    override val isEditable: Boolean get() = true
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val author: TD_MemberProfile? get() {
       return null
    }
    override val isPinned: Boolean get() = false
    /**
     * Returns no location for any resolver, including null.
     */
    override fun resolveLocation(resolver: ClientArenaManager?): Location? {
        return null
    }
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() {
        return null
    }
    override val isShareable: Boolean get() = true
}
