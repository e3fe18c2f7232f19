/*
 * A serializable button with a label, a style, an action and a nullable disabled flag. It serves
 * as a control, inline and container element.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class MessageButton(
    val text: String,
    val style: MessageButtonStyle,
    val action: MessageAction,
    val disabled: Boolean?
) : MessageControlElement, MessageInlineElement, MessageElementsContainer
