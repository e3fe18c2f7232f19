/*
 * Paragraph of block elements; the accessory adds no text and no buttons.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCParagraph(val accessory: MCElement?, val elements: List<MCElement>) : MCElementDetails {

    /**
     * An element whose details are null contributes its own text instead.
     */
    override fun textContent() = elements.asSequence().flatMap { e -> e.details?.textContent() ?: sequenceOf(e.text) }

    override fun toElement() = MCElement("", this)
}
