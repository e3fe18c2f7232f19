/*
 * Caches a rendered text block with its id, markdown flag, optional accessory, style and size, and
 * can turn it back into a message element.
 */
package circlet.android.ui.chat.formatters

import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCElementDetails
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize
import kotlin.sequences.Sequence

data class MCCachedText(
    val id: String,
    val content: ChatMessagesTextRender.CachedText,
    val markdown: Boolean,
    val accessory: MCElement?,
    val style: MessageStyle?,
    val size: MessageTextSize?
) : MCElementDetails {

    /**
     * Yields the cached string first, then the accessory's text.
     */
    override fun textContent(): Sequence<String> = sequenceOf(content.text.toString()) + accessory.textContent()

    /**
     * The new element carries the cached string as its text and this object as its details, so the
     * render cache stays attached.
     */
    override fun toElement() = MCElement(content.text.toString(), this)
}
