/*
 * Deprecated feed event recording that a member joined or left a review's reviewers, identified by
 * a profile ref. Its flags match the other review feed events: visible, persisted, notifiable and
 * shareable, but not editable, mutable or pinned, and it has no author, thread or location.
 * Equality and hashing use only the member ref and the change type.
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
class ReviewerChangedEvent(
    val uid: Ref<TD_MemberProfile>,
    val changeType: ReviewerChangedType
) : FeedEvent {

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
     * Always null, so the feed cannot navigate from this event.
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
            other !is ReviewerChangedEvent -> return false
        }
        when {
            // Both the member ref and the direction must match; the same member joining and
            // leaving gives two unequal events.
            uid != other.uid -> return false
            changeType != other.changeType -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        // Neither field is nullable, so no null fallback is needed here.
        result = 31 * result + changeType.hashCode()
        return result
    }

    override fun toString(): String = "ReviewerChangedEvent(uid=$uid, changeType=$changeType)"
}
