/*
 * A button that can sit in a message both as a block element and as an inline element, labelled by
 * its text.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * A button of a message.
 */
@ApiSerializable
data class MCButton(
    val text: String,
    val style: MessageButtonStyle,
    val action: MCAction<*>,
    val disabled: Boolean?
) : MCElementDetails, MCInlineElementDetails {
    /**
     * The label is its only text line.
     */
    override fun lines(): Sequence<String> = sequenceOf(text)

    override fun toElement(): MCElement = MCElement(text, this)

    override fun toInlineElement(): MCInlineElement = MCInlineElement(text, this)
}
