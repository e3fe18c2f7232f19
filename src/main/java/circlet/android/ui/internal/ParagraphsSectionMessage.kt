/*
 * Fills a message with one section, which ParagraphsSection builds when it is passed as the named
 * init argument.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

internal object ParagraphsSectionMessage : (MC_MESSAGE_V2) -> Unit {
    override fun invoke(v: MC_MESSAGE_V2) {
        v.addSection(init = ParagraphsSection)
    }
}
