/*
 * Serializable record of one use of a sticker and when it happened; the selector view model sorts
 * these by usedAt, newest first, to build its recently used list.
 */
package circlet.stickers.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class StickerUsage(
    override val id: String,
    val sticker: Ref<Sticker>,
    usedAt: KotlinXDateTimeImpl,
    override val temporaryId: String?,
    override val arenaId: String
) : ARecord {
    /**
     * The constructor takes the implementation type, but the property exposes it only as the
     * KotlinXDateTime interface.
     */
    val usedAt: KotlinXDateTime = usedAt

    override val archived: Boolean
        get() = false
}
