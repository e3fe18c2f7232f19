/*
 * Five kinds of media: issue and chat images, chat videos, stickers and emoji. Each has a string
 * key, and the companion indexes the entries by that key.
 */
package circlet.common.media

enum class SpaceMediaType(val key: String) {
    ISSUE_IMAGE_ATTACHMENT("issue-image-attachment"),
    CHAT_IMAGE_ATTACHMENT("chat-image-attachment"),
    CHAT_VIDEO_ATTACHMENT("chat-video-attachment"),
    CHAT_STICKER("chat-sticker"),
    EMOJI("emoji");

    companion object {
        /**
         * associateBy keeps the last entry on a duplicate key, so keys must stay unique.
         */
        private val byKey = SpaceMediaType.values().associateBy(SpaceMediaType::key)
    }
}
