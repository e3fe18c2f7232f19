/*
 * Holds one shared Both marker, which CHAT_IMAGE_PREVIEW_2X reuses instead of creating its own.
 */
package circlet.common.media

val bothDimension: VariantDimension.Both = VariantDimension.Both()
