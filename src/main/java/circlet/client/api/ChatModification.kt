package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Every modification carries text, and withText returns a modification with the text replaced.
 */
@ApiSerializable
sealed class ChatModification {
    abstract val text: String
    abstract fun withText(text: String): ChatModification
}
