/*
 * Function object, visible only in this file, that forwards to the MCElement textContent
 * extension.
 */
package circlet.android.ui.chat.formatters

import circlet.client.api.mc.MCElement

private object TextContent : (MCElement) -> Sequence<String> {
    override fun invoke(element: MCElement): Sequence<String> {
        return element.textContent()
    }
}
