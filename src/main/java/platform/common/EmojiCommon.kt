package platform.common

import kotlin.text.Typography

/**
 * Common Emoji functionality.
 */
object EmojiCommon {
    /**
     * Same character class as a shortcode body but without the colons or length cap.
     */
    val WORD_REGEX = Regex("[a-z0-9+\\-_]+")

    /**
     * Regex for a single emoji short code.
     */
    val SHORTCODE_REGEX: Regex = Regex(":([a-z0-9+\\-_]{1,100}):")

    /**
     * Regex for a short code whose colons are joined to it by zero-width spaces.
     */
    val ZERO_WIDTH_SHORTCODE_REGEX: Regex = Regex(":${Typography.ZERO_WIDTH_SPACE}([a-z0-9+\\-_:]{1,100})${Typography.ZERO_WIDTH_SPACE}:")

    /**
     * Replaces every colon in [text] with a zero-width space.
     */
    fun escapeColons(text: String): String {
        // Each colon is replaced one for one, so text length stays the same and shortcodes no
        // longer match.
        return text.replace(':', Typography.ZERO_WIDTH_SPACE)
    }

    /**
     * Removes every zero-width space from [text].
     */
    fun removeZeroWidthSpaces(text: String): String {
        return text.replace(Typography.ZERO_WIDTH_SPACE.toString(), "")
    }

    /**
     * Returns `/emojis/v2/$size/$emoji@2`.
     */
    fun emojiUrlInPath(emoji: String, size: EmojiSize): String {
        // With size cssName "s" and emoji "smile", the result is "/emojis/v2/s/smile@2".
        return "/emojis/v2/${size.cssName}/${emoji}@2"
    }

    /**
     * Returns `:$emoji:`.
     */
    fun toShortcode(emoji: String): String {
        return ":$emoji:"
    }
}
