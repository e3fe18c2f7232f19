/*
 * Serializable feed item wrapping a reference to a poll record, whose data-class equality follows
 * that Ref. Its flags are constants: mutable but not editable, and visible, persisted, notifiable
 * and shareable, with no author, thread or location.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
data class M2PollContent(val poll: Ref<PollRecord>) : M2ItemContentDetails {
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val author: TD_MemberProfile?
        get() = null
    override val isPinned: Boolean get() = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? {
        return null
    }

    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = true
    override val thread: CustomThread? get() = null
    override val isShareable: Boolean get() = true
}
