package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Every modification carries text and the id of the message it is about; withText returns the
 * modification with that id replaced, and withId names it so.
 */
@ApiSerializable
sealed class ChatModification {
    abstract val text: String
    abstract val id: String
    abstract fun withText(text: String): ChatModification

    fun withId(newId: String): ChatModification = withText(newId)
}
