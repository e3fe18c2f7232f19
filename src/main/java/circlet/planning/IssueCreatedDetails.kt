/*
 * Message details for an issue-creation entry, carrying an optional reference to the issue and an
 * optional link to the message it came from. Every flag is fixed: the entry is visible, persisted,
 * shown in the feed, notifiable, shareable and editable. It is not mutable or pinned, and it has
 * no author, thread or location.
 */
package circlet.planning

import circlet.client.api.CustomThread
import circlet.client.api.MessageLink
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
data class IssueCreatedDetails(
    val issue: Ref<Issue>?,
    val originMessage: MessageLink?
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
