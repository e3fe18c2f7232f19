/*
 * Serializable content details for a chat item that shows a sticker, holding the sticker reference
 * and an optional pack reference. Every property is a fixed constant that does not depend on the
 * sticker. The item is neither editable nor pinned and has no author, thread or location. It is
 * shareable, mutable, visible, persisted, notifiable and shown in the feed, and it reports support
 * for copy, reactions, threads and pins.
 */
package circlet.stickers.api

import circlet.client.api.CustomThread
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
class StickerContentDetails(
    val sticker: Ref<Sticker>,
    val pack: Ref<StickerPackInfo>?
) : M2ItemContentDetails {
    override val isEditable: Boolean
        get() = false

    val copySupported: Boolean
        get() = true

    override val isShareable: Boolean
        get() = true

    override val author: TD_MemberProfile?
        get() = null

    val pending: Boolean
        get() = false

    /**
     * Ignores the arena manager and returns null, even when a manager is passed.
     */
    override fun resolveLocation(arenaManager: ClientArenaManager?): Location? = null

    val reactionsSupported: Boolean
        get() = true

    val threadSupported: Boolean
        get() = true

    val pinSupported: Boolean
        get() = true

    override val thread: CustomThread?
        get() = null

    override val isMutable: Boolean
        get() = true

    override val isVisible: Boolean
        get() = true

    override val isPersisted: Boolean
        get() = true

    override val isPinned: Boolean
        get() = false

    override val isVisibleInFeed: Boolean
        get() = true

    override val isNotifiable: Boolean
        get() = true
}
