/*
 * Fills the pairs section with a line of large-sized text, followed by the fields block from
 * PairsFields added with the default size.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2
import circlet.client.api.mc.MessageTextSize

internal class PairsSection(private val presenter: SandboxMcPresenter) : Function1<MC_SECTION_V2, Unit> {
    override fun invoke(section: MC_SECTION_V2) {
        section.textWithContent("Pairs can be used to create table-like view", size = MessageTextSize.LARGE)
        section.addFieldsWithDefaultSize(PairsFields(presenter))
    }
}
