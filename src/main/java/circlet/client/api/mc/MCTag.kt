/*
 * A styled tag that can be either a block element or an inline element.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCTag(
    val text: String,
    val style: MessageStyle?
) : MCElementDetails, MCInlineElementDetails {

    /**
     * The tag text is left out of text content entirely.
     */
    override fun textContent() = emptySequence<String>()

    override fun toInlineElement() = MCInlineElement("", this)

    override fun toElement() = MCElement("", this)
}
