/*
 * Serializable feed item holding a draft's id and text. Every flag is a constant: editable,
 * mutable, visible, persisted, notifiable and shareable, but not pinned. It has no author, thread
 * or location.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
class M2DraftEditorAddedItemContent(val draftId: String, val draftText: String) : M2ItemContentDetails {
    override val author: TD_MemberProfile?
        get() = null
    override val isEditable: Boolean get() = true
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val isPinned: Boolean get() = false
    /**
     * Returns null for any manager, including null.
     */
    override fun resolveLocation(manager: ClientArenaManager?): Location? {
        return null
    }

    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = true
    override val thread: CustomThread? get() = null
    override val isShareable: Boolean get() = true
}
