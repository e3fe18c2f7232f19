/*
 * Arena descriptor for Sticker records, identified by its prefix.
 */
package circlet.stickers.api

import circlet.platform.api.Arena

object StickerArena : Arena<Sticker> {
    override val prefix: String = "sticker_"
    override val isSingle: Boolean = true
}
