/*
 * Holds one cached inline text run, with its id, markdown flag and optional style.
 */
package circlet.android.ui.chat.formatters

import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.client.api.mc.MCInlineElement
import circlet.client.api.mc.MCInlineElementDetails
import circlet.client.api.mc.MessageStyle
import kotlin.sequences.Sequence

data class MCCachedInlineText(
    val id: String,
    val content: ChatMessagesTextRender.CachedText,
    val markdown: Boolean,
    val style: MessageStyle?
) : MCInlineElementDetails {

    /**
     * Both this method and toInlineElement take the same string from the cached text, so search
     * and display see the same words.
     */
    override fun textContent(): Sequence<String> = sequenceOf(content.text.toString())

    override fun toInlineElement() = MCInlineElement(content.text.toString(), this)
}
