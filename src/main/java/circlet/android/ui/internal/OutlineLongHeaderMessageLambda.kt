/*
 * Builds a message with an outline tagged "event" whose text is the presenter's longOutlineText.
 * After the outline it adds a section with one text block of loremText.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE

internal class OutlineLongHeaderMessageLambda(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_MESSAGE, Unit> {

    override fun invoke(message: MC_MESSAGE) {
        message.outline("event") { text(presenter.longOutlineText) }
        message.section { text { append(presenter.loremText) } }
    }
}
