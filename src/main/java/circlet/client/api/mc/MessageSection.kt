/*
 * Serializable section element holding an ordered list of block elements plus an optional header
 * and footer string; its optional style and text size are marked experimental, and it implements
 * MessageElementsContainer.
 */
package circlet.client.api.mc

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExperimental
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
data class MessageSection(
    @HttpApiDoc val elements: List<MessageBlockElement>,
    @HttpApiDoc val header: String?,
    @HttpApiDoc val footer: String?,
    @HttpApiDoc @HttpApiExperimental val style: MessageStyle?,
    @HttpApiDoc @HttpApiExperimental val textSize: MessageTextSize?
) : MessageSectionElement, MessageElementsContainer
