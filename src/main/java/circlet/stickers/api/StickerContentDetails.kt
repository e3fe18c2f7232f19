package circlet.stickers.api

import circlet.client.api.CustomThread
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Message content for a sticker; pack is nullable, so a sticker may be shown without its pack.
 */
@ApiSerializable
class StickerContentDetails(
    val sticker: Ref<Sticker>,
    val pack: Ref<StickerPackInfo>?
) : M2ItemContentDetails {
    /**
     * Editing is refused, while copy, forward, reactions, threads, pinning and deletion are all
     * allowed.
     */
    override val editSupported: Boolean
        get() = false

    override val copySupported: Boolean
        get() = true

    override val forwardSupported: Boolean
        get() = true

    /**
     * No projected profile, pending state, location or custom thread is ever reported for sticker
     * content.
     */
    override val projectedItemProfile: TD_MemberProfile?
        get() = null

    override val pending: Boolean
        get() = false

    override fun location(arenaManager: ClientArenaManager?): Location? = null

    override val reactionsSupported: Boolean
        get() = true

    override val threadSupported: Boolean
        get() = true

    override val pinSupported: Boolean
        get() = true

    override val customThread: CustomThread?
        get() = null

    override val deleteSupported: Boolean
        get() = true
}
