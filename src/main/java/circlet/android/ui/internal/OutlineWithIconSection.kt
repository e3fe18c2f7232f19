/*
 * Adds one markdown block to a section, with content supplied by OutlineWithIconText from the
 * presenter.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION

internal class OutlineWithIconSection(
    private val presenter: SandboxMcPresenter
) : Function1<MC_SECTION, Unit> {

    override fun invoke(section: MC_SECTION) {
        section.markdown(OutlineWithIconText(presenter))
    }
}
