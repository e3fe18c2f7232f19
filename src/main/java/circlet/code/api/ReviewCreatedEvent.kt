/*
 * Serializable feed event describing a created review by project key, review id and number, type,
 * optional description, the profiles that edited that description, and an optional commit list.
 * Its FeedEvent overrides are fixed constants, so it is visible, in the feed, persisted,
 * notifiable and shareable, while never editable, mutable or pinned.
 */
package circlet.code.api

import runtime.routing.Location
import circlet.platform.client.ClientArenaManager
import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ReviewCreatedEvent(
    val projectKey: String,
    val reviewId: String,
    val reviewNumber: Int,
    val reviewType: ReviewType,
    val description: CodeReviewDescription?,
    val descriptionEditedByProfileIds: List<Ref<TD_MemberProfile>>,
    val commits: List<UnfurlDetailsCommit>?
) : FeedEvent {
    override val isEditable: Boolean
        get() = false

    override val isVisible: Boolean
        get() = true

    override val isPersisted: Boolean
        get() = true

    /**
     * No author is attached, so readers must handle null here.
     */
    override val author: TD_MemberProfile?
        get() = null

    override val isPinned: Boolean
        get() = false

    /**
     * Returns null without using the manager.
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
}
