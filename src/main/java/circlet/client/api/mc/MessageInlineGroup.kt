/*
 * Experimental serializable block element grouping ordered inline elements, with an optional
 * accessory and optional text size, text style and element style.
 */
package circlet.client.api.mc

import circlet.platform.api.annotations.HttpApiExperimental
import circlet.platform.api.serialization.ApiSerializable

@HttpApiExperimental
@ApiSerializable
data class MessageInlineGroup(
    val accessory: MessageAccessoryElement?,
    val elements: List<MessageInlineElement>,
    val textSize: MessageTextSize?,
    val textStyle: MessageStyle?,
    val elementsStyle: MessageStyle?
) : MessageBlockElement, MessageElementsContainer
