package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Failure content is read-only: not editable or mutable, yet visible, persisted, notifiable and
 * shareable.
 */
@ApiSerializable
data class M2ExternalStatusFailureItemContent(
    val projectId: String?,
    val repository: String,
    val branch: String,
    val revisionInfo: RevisionAuthorInfo?,
    val changesInfo: LastChanges?,
    val url: String,
    val externalServiceName: String,
    val taskName: String,
    val timestamp: Long?,
    val description: String?
) : M2ItemContentDetails {
    /**
     * Returns false so the item cannot be edited, matching isMutable below.
     */
    override fun isEditable(): Boolean {
        return false
    }

    override fun isVisible(): Boolean {
        return true
    }

    override fun isPersisted(): Boolean {
        return true
    }

    override val author: TD_MemberProfile?
        get() = null

    override fun isPinned(): Boolean {
        return false
    }

    override fun resolveLocation(manager: ClientArenaManager?): Location? {
        return null
    }

    override fun isVisibleInFeed(): Boolean = true
    override fun isNotifiable(): Boolean = true
    override fun isMutable(): Boolean = false
    override fun getThread(): CustomThread? = null
    override fun isShareable(): Boolean = true
}
