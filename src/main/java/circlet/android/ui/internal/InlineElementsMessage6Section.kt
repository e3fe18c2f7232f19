/*
 * Fills a section with one fields block at default size, built by InlineElementsMessage6Fields.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

internal object InlineElementsMessage6Section : Function1<MC_SECTION_V2, Unit> {
    override fun invoke(section: MC_SECTION_V2) {
        section.addFieldsWithDefaultSize(InlineElementsMessage6Fields)
    }
}
