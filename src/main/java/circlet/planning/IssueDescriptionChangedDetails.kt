/*
 * Deprecated message details that record an issue description change as old and new text, and
 * either text may be null. The fixed flags match the creation details: the entry is visible,
 * persisted, notifiable, shareable and editable but not mutable. It has no author, thread or
 * location.
 */
package circlet.planning

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
@Deprecated("")
data class IssueDescriptionChangedDetails(
    val oldDescription: String?,
    val newDescription: String?
) : IssueChangedM2Details {
    override val isEditable: Boolean = true
    override val isVisible: Boolean = true
    override val isPersisted: Boolean = true
    override val author: TD_MemberProfile? = null
    override val isPinned: Boolean = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    override val isVisibleInFeed: Boolean = true
    override val isNotifiable: Boolean = true
    override val isMutable: Boolean = false
    override val thread: CustomThread? = null
    override val isShareable: Boolean = true
}
