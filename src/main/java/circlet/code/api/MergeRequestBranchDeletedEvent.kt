/*
 * Serializable feed event recording that a merge request's source or target branch was deleted in
 * a repository. All of its FeedEvent properties are fixed constants: it is persisted, visible,
 * shown in the feed, notifiable and shareable, but never editable, mutable or pinned. It carries
 * no author or thread.
 */
package circlet.code.api

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@Deprecated("")
@ApiSerializable
data class MergeRequestBranchDeletedEvent(
    val repository: String,
    val branch: String,
    val branchType: MergeRequestBranchType
) : FeedEvent {

    override val isEditable: Boolean
        get() = false

    override val isVisible: Boolean
        get() = true

    override val isPersisted: Boolean
        get() = true

    override val author: TD_MemberProfile?
        get() = null

    /**
     * Always returns null whatever manager is passed, so this event resolves to no location.
     */
    override fun resolveLocation(manager: ClientArenaManager?): Location? {
        return null
    }

    override val isPinned: Boolean
        get() = false

    override val isVisibleInFeed: Boolean
        get() = true

    override val isNotifiable: Boolean
        get() = true

    override val isMutable: Boolean
        get() = false

    override val thread: CustomThread?
        get() = null

    override val isShareable: Boolean
        get() = true
}
