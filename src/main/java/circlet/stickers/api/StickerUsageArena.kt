/*
 * Arena descriptor for StickerUsage records, identified by its prefix.
 */
package circlet.stickers.api

import circlet.platform.api.Arena

object StickerUsageArena : Arena<StickerUsage> {
    override val isSingle: Boolean = true
    override val prefix: String = "stickerUsage_"
}
