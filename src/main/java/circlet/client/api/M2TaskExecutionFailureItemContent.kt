/*
 * Holds the deprecated, serializable record of a failed task execution, with its repository,
 * branch, commit, project, finish time, trigger and details. It answers every item-content flag
 * with a constant.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@Deprecated("")
@ApiSerializable
data class M2TaskExecutionFailureItemContent(
    val taskExecutionId: String,
    val taskExecutionName: String,
    val repoName: String,
    val branchName: String,
    val commit: String,
    val shortCommitMessage: String,
    val project: ProjectKey,
    val finishDateTime: Long,
    val triggerInfo: String,
    val details: String
) : M2ItemContentDetails {
    /**
     * Neither editable nor mutable nor pinned, yet visible, persisted, shown in the feed,
     * notifiable and shareable.
     */
    override val isEditable: Boolean
        get() = false

    override val isVisible: Boolean
        get() = true

    override val isPersisted: Boolean
        get() = true

    /**
     * No author, thread or location is given, so callers must handle null for each.
     */
    override val author: TD_MemberProfile?
        get() = null

    override val isPinned: Boolean
        get() = false

    /**
     * The manager is ignored and may be null.
     */
    override fun resolveLocation(manager: ClientArenaManager?): Location? {
        return null
    }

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
