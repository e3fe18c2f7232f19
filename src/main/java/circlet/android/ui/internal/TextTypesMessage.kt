/*
 * Message that compares text types: a plain-text section and a markdown section separated by a
 * divider, both reading their content from one presenter.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

class TextTypesMessage(private val presenter : SandboxMcPresenter) : (MC_MESSAGE_V2) -> Unit  {
    override fun invoke(message: MC_MESSAGE_V2) {
        message.addSection(init = TextTypesPlainSection(presenter))
        message.addDivider()
        message.addSection(init = TextTypesMarkdownSection(presenter))
    }
}
