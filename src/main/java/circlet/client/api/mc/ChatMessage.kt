/*
 * A chat message is either plain text or a block of sections with an optional style, outline and
 * title.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ChatMessage {
    class Text(val text: String) : ChatMessage()

    class Block(val style: MessageStyle?, val outline: MessageOutlineBase?, val sections: List<MessageSectionElement>, val title: String?) : ChatMessage(), MessageElementsContainer
}
