/*
 * Carries a text item's optional markdown flag and mention list. Both default to null, so the
 * content can be built with no arguments.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
data class M2TextItemContent(
    val markdown: Boolean? = null,
    val mentions: List<EntityMention>? = null
) : M2ItemContentDetails {
    /**
     * Unlike the task execution items, text items are editable, mutable and pinned.
     */
    override val isEditable: Boolean
        get() = true

    override val isVisible: Boolean
        get() = true

    override val isPersisted: Boolean
        get() = true

    /**
     * The author, thread and location are always null here.
     */
    override val author: TD_MemberProfile?
        get() = null

    override val isPinned: Boolean
        get() = true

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
        get() = true

    override val thread: CustomThread?
        get() = null

    override val isShareable: Boolean
        get() = true
}
