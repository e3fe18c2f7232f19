/*
 * Serializable item content for an absence, with an optional member reference. Its flags are
 * constants: persisted, visible, shareable, notifiable and shown in the feed, never editable,
 * mutable or pinned, with no location or thread.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
data class M2AbsenceItemContent(val absence: Ref<AbsenceRecord>, val by: Ref<TD_MemberProfile>?) : M2ItemContentDetails {
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val isPinned: Boolean get() = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    /**
     * The author is the member of the resolved absence record, so a null by does not change it.
     */
    override val author: TD_MemberProfile? get() = absence.resolve(null).member.resolve(null)
    override val isShareable: Boolean get() = true
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
}
