/*
 * Lists the image, video, document, emoji and sticker preview variants. Each has a string key and
 * a VariantDimension, and most use Both. A private map in the companion indexes the entries by
 * key.
 */
package circlet.common.media

enum class PreviewVariant(
    val key: String,
    val dimension: VariantDimension
) {
    ISSUE_IMAGE_PREVIEW("issue-image-preview", VariantDimension.Both()),
    ISSUE_IMAGE_LARGE_PREVIEW("issue-image-large-preview", VariantDimension.Both()),
    CHAT_IMAGE_PREVIEW("chat-image-preview", VariantDimension.Both()),
    /**
     * Reuses the shared bothDimension object, so only this entry's dimension is the same instance
     * (===) as bothDimension; every other Both entry holds its own separate instance.
     */
    CHAT_IMAGE_PREVIEW_2X("chat-image-preview-2x", bothDimension),
    CHAT_IMAGE_PREVIEW_3X("chat-image-preview-3x", VariantDimension.Both()),
    CHAT_VIDEO_PREVIEW_SMALL("chat-video-preview-small", VariantDimension.Both()),
    CHAT_VIDEO_PREVIEW_SD("chat-video-preview-sd", VariantDimension.Horizontal()),
    DOCUMENT_ATTACHMENT_GALLERY("document-attachment-gallery", VariantDimension.Vertical()),
    EMOJI("emoji", VariantDimension.Both()),
    EMOJI_2X("emoji-2x", VariantDimension.Both()),
    JUMBO_EMOJI("jumbo-emoji", VariantDimension.Both()),
    JUMBO_EMOJI_2X("jumbo-emoji-2x", VariantDimension.Both()),
    CHAT_STICKER_PREVIEW_2X("chat-sticker-2x", VariantDimension.Both());

    companion object {
        /**
         * Maps each key string to its entry. associateBy keeps only the last entry for a duplicate
         * key, so keys must stay unique for every variant to be reachable.
         */
        private val byKey = values().associateBy(PreviewVariant::key)
    }
}
