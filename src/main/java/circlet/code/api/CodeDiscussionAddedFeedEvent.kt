/*
 * A feed event announcing that a code discussion was added to a code review. Its flags are
 * constants: it is shown, visible, shareable, persisted and notifiable, but never editable,
 * mutable or pinned. It has no author and no location. The thread is computed on each read by
 * resolving the discussion reference.
 */
package circlet.code.api

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.client.api.resolve
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager

import runtime.routing.Location

@ApiSerializable
class CodeDiscussionAddedFeedEvent(
    val codeDiscussion: Ref<CodeDiscussionRecord>,
    val codeReview: Ref<CodeReviewRecord>
) : FeedEvent {
    override val isVisibleInFeed: Boolean
        get() = true

    override val isVisible: Boolean
        get() = true

    override val isEditable: Boolean
        get() = false

    override val isMutable: Boolean
        get() = false

    override val isPinned: Boolean
        get() = false

    override val isShareable: Boolean
        get() = true

    override val isPersisted: Boolean
        get() = true

    override val isNotifiable: Boolean
        get() = true

    override val author: TD_MemberProfile?
        get() = null

    /**
     * This resolves the discussion on every access. The thread counts as live unless
     * rootMessageDeleted is true, so a null value also counts as live.
     */
    override val thread: CustomThread?
        get() = codeDiscussion.resolve().let {
            CustomThread(
                it.channel,
                it.rootMessageDeleted != true
            )
        }

    /**
     * Always null, so this event supplies no navigation target of its own.
     */
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
}
