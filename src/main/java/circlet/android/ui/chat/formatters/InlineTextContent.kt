/*
 * Function object, visible only in this file, yielding an inline element's text strings, or none
 * when its details are null.
 */
package circlet.android.ui.chat.formatters

import circlet.client.api.mc.MCInlineElement

private object InlineTextContent : (MCInlineElement) -> Sequence<String> {
    override fun invoke(element: MCInlineElement): Sequence<String> {
        return element.details?.textContent() ?: emptySequence()
    }
}
