/*
 * Fills a section with a single text block holding the presenter's loremText and adds no outline.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION

internal class NoOutlineSectionLambda(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_SECTION, Unit> {

    override fun invoke(section: MC_SECTION) {
        section.text { append(presenter.loremText) }
    }
}
