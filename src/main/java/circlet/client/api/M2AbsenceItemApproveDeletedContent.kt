/*
 * Serializable item content holding an absence reference, a member reference and an approve flag.
 * All behaviour flags are constants: the item is persisted, visible, shareable, notifiable and
 * shown in the feed, but never editable, mutable or pinned, and it has no location or thread.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
data class M2AbsenceItemApproveDeletedContent(val absence: Ref<AbsenceRecord>, val by: Ref<TD_MemberProfile>, val approve: Boolean) : M2ItemContentDetails {
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val isPinned: Boolean get() = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    /**
     * The author is the by member, not the absence record's own member.
     */
    override val author: TD_MemberProfile? get() = by.resolve(null)
    override val isShareable: Boolean get() = true
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
}
