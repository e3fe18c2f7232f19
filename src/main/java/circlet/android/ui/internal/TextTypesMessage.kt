package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

/**
 * Divider separates the plain and markdown sections; both read sample text from the same
 * presenter.
 */
class TextTypesMessage(private val presenter : SandboxMcPresenter) : (MC_MESSAGE_V2) -> Unit  {
    override fun invoke(p1: MC_MESSAGE_V2) {
        p1.addSection(init = TextTypesPlainSection(presenter))
        p1.addDivider()
        p1.addSection(init = TextTypesMarkdownSection(presenter))
    }
}
