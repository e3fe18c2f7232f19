package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

/**
 * Builds one section holding two markdown blocks, table sample first, styled sample second.
 */
internal class MarkdownMessageLambda(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_MESSAGE_V2, Unit> {

    override fun invoke(message: MC_MESSAGE_V2) {
        message.section {
            // No style is given to either block, so both take the default one.
            markdown { append(presenter.tableMarkdownText) }
            markdown { append(presenter.styledMarkdownText) }
        }
    }
}
