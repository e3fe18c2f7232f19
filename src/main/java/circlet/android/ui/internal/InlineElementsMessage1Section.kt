/*
 * Adds two paragraphs to a section, with styles first and timestamps second, and fills each one
 * through its own builder object with the paragraph as receiver.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

internal object InlineElementsMessage1Section : (MC_SECTION_V2) -> Unit {
    override fun invoke(section: MC_SECTION_V2) {
        section.addParagraph(null) {
            InlineElementsMessage1StylesParagraph(this)
        }
        section.addParagraph(null) {
            InlineElementsMessage1TimestampsParagraph(this)
        }
    }
}
