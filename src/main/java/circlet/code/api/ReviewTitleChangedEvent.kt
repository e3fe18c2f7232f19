/*
 * Deprecated feed event holding a review title's old and new text, with the same constant
 * FeedEvent flags as the other review events. Unlike the state and revision events it carries no
 * review reference, so it identifies the review only through wherever it is stored. Both titles
 * are non-null and together decide equality and hashing.
 */
package circlet.code.api

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@Deprecated("")
@ApiSerializable
class ReviewTitleChangedEvent(val oldTitle: String, val newTitle: String) : FeedEvent {
    /**
     * Prints both titles; it lists no FeedEvent flags because these never vary.
     */
    override fun toString(): String = "ReviewTitleChangedEvent(oldTitle=$oldTitle, newTitle=$newTitle)"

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
        // Two events are equal only when both oldTitle and newTitle match, so swapping the titles
        // yields a different event.
        when {
            this === other -> return true
            other !is ReviewTitleChangedEvent -> return false
        }
        when {
            oldTitle != other.oldTitle -> return false
            newTitle != other.newTitle -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Order matters: the result is 31 * oldTitle.hashCode() + newTitle.hashCode(), so swapped
        // titles usually hash differently.
        var result = oldTitle.hashCode()
        result = 31 * result + newTitle.hashCode()
        return result
    }
}
