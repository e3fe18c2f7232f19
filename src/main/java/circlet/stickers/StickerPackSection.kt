/*
 * Sections of the sticker selector: a single recently-used section with a fixed title, or a pack
 * section titled by the pack name and carrying a position that the selector view model counts from
 * 1.
 */
package circlet.stickers

sealed class StickerPackSection {
    abstract val title: String

    object RecentlyUsed : StickerPackSection() {
        override val title: String
            get() = "Recently used"
    }

    data class Pack(val pack: StickerPackWithStickers, val index: Int) : StickerPackSection() {
        val name = pack.name
        override val title: String
            get() = name
    }
}
