/*
 * Deprecated feed event recording that review commits were created, added or removed, with an
 * optional project key and review reference. Its FeedEvent flags are constants: visible,
 * persisted, notifiable, shareable and shown in the feed, yet not editable, mutable or pinned, and
 * it has no author, thread or location. Equality, hashing and toString all cover the same four
 * fields, so events built from equal values are interchangeable as set or map keys.
 */
package circlet.code.api

import circlet.client.api.CustomThread
import circlet.client.api.RepositoryCommitRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@Deprecated("")
@ApiSerializable
class ReviewRevisionsChangedEvent(
    val commits: List<Ref<RepositoryCommitRecord>>,
    val changeType: ReviewRevisionsChangedType,
    val projectKey: String?,
    review: Ref<CodeReviewRecord>?
) : FeedEvent {

    /**
     * Declared in the body, not in the constructor, but still compared in equals and hashed in
     * hashCode.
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
     * Returns null for any manager, including null, so this event links nowhere.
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
            other !is ReviewRevisionsChangedEvent -> return false
        }
        when {
            // List equality depends on order, so the same commit refs in a different order make
            // two events unequal.
            commits != other.commits -> return false
            changeType != other.changeType -> return false
            projectKey != other.projectKey -> return false
            review != other.review -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = commits.hashCode()
        result = 31 * result + changeType.hashCode()
        // A null projectKey or review adds 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (projectKey?.hashCode() ?: 0)
        result = 31 * result + (review?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ReviewRevisionsChangedEvent(commits=$commits, changeType=$changeType, projectKey=$projectKey, review=$review)"
}
