/*
 * Serializable item content holding an absence reference, an acting member reference and an
 * approve flag. It has the same constant flags as the approve-deleted variant: persisted, visible,
 * shareable, notifiable and shown in the feed, never editable, mutable or pinned, with no location
 * or thread.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
data class M2AbsenceItemApprovedContent(val absence: Ref<AbsenceRecord>, val by: Ref<TD_MemberProfile>, val approve: Boolean) : M2ItemContentDetails {
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val isPinned: Boolean get() = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    /**
     * The author is the by member.
     */
    override val author: TD_MemberProfile? get() = by.resolve(null)
    override val isShareable: Boolean get() = true
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
}
