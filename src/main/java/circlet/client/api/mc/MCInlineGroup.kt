/*
 * Holds a row of inline elements with an optional accessory and text size; the accessory
 * contributes no text content.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCInlineGroup(
    val elements: List<MCInlineElement>,
    val accessory: MCElement?,
    val textSize: MessageTextSize?
) : MCElementDetails {

    /**
     * Elements with null details fall back to their own text, so each element yields at least one
     * string.
     */
    override fun textContent() = elements.asSequence().flatMap { e -> e.details?.textContent() ?: sequenceOf(e.text) }

    override fun toElement() = MCElement("", this)
}
