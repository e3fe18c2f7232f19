package circlet.client.api

import circlet.platform.api.Arena

/**
 * Arena holding the single custom emoji version record.
 */
object CustomEmojiVersionArena : Arena<CustomEmojiVersionRecord> {
    override val prefix: String
        get() = "custom-emoji-version"

    override val isSingle: Boolean
        get() = true
}
