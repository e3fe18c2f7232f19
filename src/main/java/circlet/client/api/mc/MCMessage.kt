/*
 * Defines a message made of content elements, an optional outline and an optional extension that
 * supplies the item's behaviour flags.
 */
package circlet.client.api.mc

import circlet.client.api.CustomThread
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
data class MCMessage(
    val style: MessageStyle?,
    val outline: MCOutline?,
    val content: List<MCElement>,
    val extension: M2ItemContentDetails?
) : M2ItemContentDetails {
    /**
     * Each property forwards to the extension; without one, editable, pinned and mutable default
     * to false, and the remaining flags default to true.
     */
    override val isEditable: Boolean get() = extension?.isEditable ?: false
    override val isVisible: Boolean get() = extension?.isVisible ?: true
    override val isPersisted: Boolean get() = extension?.isPersisted ?: true
    override val author: TD_MemberProfile? get() = extension?.author
    override val isPinned: Boolean get() = extension?.isPinned ?: false
    /**
     * Delegates to the extension, or null when no extension is present.
     */
    override fun resolveLocation(arenaClient: ClientArenaManager?): Location? = extension?.resolveLocation(arenaClient)
    /**
     * With no extension, the message counts as visible in feed, notifiable and shareable.
     */
    override val isVisibleInFeed: Boolean get() = extension?.isVisibleInFeed ?: true
    override val isNotifiable: Boolean get() = extension?.isNotifiable ?: true
    override val isMutable: Boolean get() = extension?.isMutable ?: false
    /**
     * The thread is null when there is no extension, just like the author.
     */
    override val thread: CustomThread? get() = extension?.thread
    override val isShareable: Boolean get() = extension?.isShareable ?: true
}
