/*
 * Serializable feed item for a failed check from an external service on a repository branch. Its
 * constructor carries the project, revision, changes, link, task, time and description data. Every
 * M2ItemContentDetails member returns a constant, and being a data class it gets equals and
 * hashCode over all ten fields.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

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
     * Fixed false, like isMutable, so the item reports itself as neither editable nor mutable,
     * while it stays visible and persisted.
     */
    override val isEditable: Boolean get() {
        return false
    }

    override val isVisible: Boolean get() {
        return true
    }

    override val isPersisted: Boolean get() {
        return true
    }

    override val author: TD_MemberProfile?
        get() = null

    override val isPinned: Boolean get() {
        return false
    }

    /**
     * Always null whatever manager is given; the only link the item carries is its url field.
     */
    override fun resolveLocation(manager: ClientArenaManager?): Location? {
        return null
    }

    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
    override val isShareable: Boolean get() = true
}
