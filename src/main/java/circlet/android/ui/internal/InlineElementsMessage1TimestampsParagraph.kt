/*
 * Adds one line at the paragraph's own text size and fills it through
 * InlineElementsMessage1TimestampsLine.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

internal object InlineElementsMessage1TimestampsParagraph : (MC_PARAGRAPH) -> Unit {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.line(null, paragraph.textSize) { InlineElementsMessage1TimestampsLine(this) }
    }
}
