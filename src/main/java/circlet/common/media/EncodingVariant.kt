/*
 * Three chat video encoding sizes, each paired with a vertical dimension marker.
 */
package circlet.common.media

enum class EncodingVariant(
    val dimension: VariantDimension
) {
    CHAT_VIDEO_ENCODING_SMALL(VariantDimension.Vertical()),
    CHAT_VIDEO_ENCODING_MEDIUM(VariantDimension.Vertical()),
    CHAT_VIDEO_ENCODING_LARGE(VariantDimension.Vertical())
}
