/*
 * Records attachment names added to and removed from an issue as message content details; either
 * list may be null. All flags are fixed: editable, visible, persisted, shown in feed, notifiable
 * and shareable, but neither pinned nor mutable. There is no author or thread.
 */
package circlet.planning

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@Deprecated("")
@ApiSerializable
data class IssueAttachmentsChangedDetails(val addedNames: List<String>?, val removedNames: List<String>?) :
    IssueChangedM2Details {
    override val isEditable: Boolean get() = true
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val author: TD_MemberProfile? get() = null
    override val isPinned: Boolean get() = false
    /**
     * Gives no location for any manager, null included.
     */
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
    override val isShareable: Boolean get() = true
}
