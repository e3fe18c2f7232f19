/*
 * Caches a message section: its child elements, its style, and optional header and footer texts.
 */
package circlet.android.ui.chat.formatters

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCElementDetails
import circlet.client.api.mc.MessageStyle
import kotlin.sequences.Sequence

data class MCCachedSection(
    val elements: List<MCElement>,
    val style: MessageStyle?,
    val header: MCCachedText?,
    val footer: MCCachedText?
) : MCElementDetails {
    /**
     * Text order is header, then footer, then each child's text in list order. A missing header or
     * footer adds nothing.
     */
    override fun textContent(): Sequence<String> =
        (header?.textContent() ?: emptySequence()) + (footer?.textContent() ?: emptySequence()) + elements.asSequence().flatMap { e -> e.textContent() }

    /**
     * Wraps the section as the details of a new element, so it can nest wherever elements are
     * expected.
     */
    override fun toElement() = MCElement("", this)
}
