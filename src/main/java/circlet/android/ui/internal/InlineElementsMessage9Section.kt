package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

internal class InlineElementsMessage9Section(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_SECTION_V2, Unit> {
    override fun invoke(section: MC_SECTION_V2) {
        // The markdown block takes the default style, like the other sections.
        section.markdown(function = InlineElementsMessage9Markdown(presenter))
    }
}
