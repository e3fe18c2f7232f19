/*
 * Defines the content an application can supply to unfurl a link as a sealed, serializable type
 * with exactly two forms: an image and a message. Because it is sealed, a when over it can be
 * exhaustive without an else branch.
 */
package circlet.client.api.apps

import circlet.client.api.mc.ApiIcon
import circlet.client.api.mc.MessageElementsContainer
import circlet.client.api.mc.MessageOutlineBase
import circlet.client.api.mc.MessageSectionElement
import circlet.client.api.mc.MessageStyle
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ApplicationUnfurlContent {
    @HttpApiDoc
    data class Image(
        @HttpApiDoc
        val icon: ApiIcon?,

        @HttpApiDoc
        val title: String,

        @HttpApiDoc
        val url: String
    ) : ApplicationUnfurlContent()

    /**
     * Also implements MessageElementsContainer, so it can be passed wherever that interface is
     * expected.
     */
    @HttpApiDoc
    data class Message(
        @HttpApiDoc
        val style: MessageStyle,

        @HttpApiDoc
        val outline: MessageOutlineBase?,

        @HttpApiDoc
        val sections: List<MessageSectionElement>
    ) : ApplicationUnfurlContent(), MessageElementsContainer
}
