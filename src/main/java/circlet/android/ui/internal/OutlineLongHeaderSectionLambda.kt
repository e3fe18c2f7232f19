/*
 * Fills a section with one text block and appends the presenter's loremText to that block.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION

internal class OutlineLongHeaderSectionLambda(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_SECTION, Unit> {

    override fun invoke(section: MC_SECTION) {
        section.text { append(presenter.loremText) }
    }
}
