/*
 * Data class for one sized variant of a sticker; hashCode and toString are written out by hand,
 * with id and name placed before width and height.
 */
package circlet.stickers.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class StickerVariant(val width: Int, val height: Int, val id: String, val name: String?) {
    /**
     * Folds the fields with factor 31, and a null name adds 0. For id hash h, a null name, width 2
     * and height 3 the result is ((h*31)*31+2)*31+3, with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + width.hashCode()
        result = result * 31 + height.hashCode()
        return result
    }

    override fun toString(): String = "StickerVariant(id=$id, name=$name, width=$width, height=$height)"
}
