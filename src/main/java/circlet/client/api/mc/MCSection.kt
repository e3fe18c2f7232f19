/*
 * Section of elements with an optional header, footer and style, whose text is gathered in a fixed
 * order.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCSection(
    val elements: List<MCElement>,
    val style: MessageStyle?,
    val header: MCText?,
    val footer: MCText?,
) : MCElementDetails {

    /**
     * The order is header, then footer, then the element texts, so the footer comes before the
     * body.
     */
    override fun textContent() = (header?.lines() ?: emptySequence()) + (footer?.lines() ?: emptySequence()) +
            (elements.asSequence().flatMap { e -> e.textContent() })

    override fun toElement() = MCElement("", this)
}
