/*
 * Serializable item content for an absence, with an optional member reference. It keeps the same
 * constant flags as the plain absence item: persisted, visible, shareable, notifiable and in the
 * feed, never editable, mutable or pinned, with no location or thread.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
data class M2AbsenceItemDeletedContent(val absence: Ref<AbsenceRecord>, val by: Ref<TD_MemberProfile>?) : M2ItemContentDetails {
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val isPinned: Boolean get() = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    /**
     * The author comes from the absence record's member, not from by.
     */
    override val author: TD_MemberProfile? get() = absence.resolve(null).member.resolve(null)
    override val isShareable: Boolean get() = true
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
}
