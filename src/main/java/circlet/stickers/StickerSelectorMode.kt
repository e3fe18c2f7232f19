/*
 * The two selector modes that the view model derives from its favoriteMode flag.
 */
package circlet.stickers

enum class StickerSelectorMode {
    FAVORITE, EXPLORER
}
