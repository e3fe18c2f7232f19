/*
 * Holds a pre-rendered group of inline message elements with an optional accessory and text size.
 * It exposes the group's plain text and can wrap the group as a message element.
 */
package circlet.android.ui.chat.formatters

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCElementDetails
import circlet.client.api.mc.MCInlineElement
import circlet.client.api.mc.MessageTextSize
import kotlin.sequences.Sequence

data class MCCachedInlineGroup(
    val elements: List<MCInlineElement>,
    val accessory: MCElement?,
    val textSize: MessageTextSize?
) : MCElementDetails {

    /**
     * Each inline element gives its details' text when it has details, and its own text otherwise.
     * The accessory's text comes last.
     */
    override fun textContent(): Sequence<String> = elements.asSequence().flatMap { e -> e.details?.textContent() ?: sequenceOf(e.text) } + accessory.textContent()

    override fun toElement() = MCElement("", this)
}
