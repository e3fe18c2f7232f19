/*
 * Paragraph builder: PRIMARY style and the callback go to its base, and createElement wraps the
 * given details in a new MC_PARAGRAPH.
 */
package circlet.client.api.mc

@MCMarker
class ParagraphBuilder(function: (MC_PARAGRAPH) -> Unit) : AccessorizedElementBuilder<MC_PARAGRAPH>(MessageStyle.PRIMARY, function) {
    override fun createElement(details: MCElementDetails): MC_PARAGRAPH {
        return MC_PARAGRAPH(details)
    }
}
