/*
 * Deprecated feed event recording the CodeReviewState a review moved into, with an optional review
 * reference. It has the same fixed flags as the other review feed events: visible, persisted,
 * notifiable and shareable, but never editable, mutable or pinned, and without author, thread or
 * location.
 */
package circlet.code.api

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@Deprecated("")
@ApiSerializable
class ReviewStateChangedEvent(
    val state: CodeReviewState,
    review: Ref<CodeReviewRecord>?
) : FeedEvent {

    /**
     * Assigned from the constructor parameter in the body; still part of equality.
     */
    val review: Ref<CodeReviewRecord>? = review

    override val isEditable: Boolean
        get() = false

    override val isVisible: Boolean
        get() = true

    override val isPersisted: Boolean
        get() = true

    override val author: TD_MemberProfile?
        get() = null

    override val isPinned: Boolean
        get() = false

    /**
     * No location is ever resolved, whatever manager is given.
     */
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null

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

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ReviewStateChangedEvent -> return false
        }
        when {
            state != other.state -> return false
            review != other.review -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        // Hash is 31 * state.hashCode() plus the review's hash, or 0 when review is null; Int
        // overflow simply wraps.
        result = 31 * result + (review?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ReviewStateChangedEvent(state=$state, review=$review)"
}
