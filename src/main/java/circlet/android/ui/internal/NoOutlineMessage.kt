/*
 * Builds a message that gets a single section from NoOutlineSectionLambda and never sets an
 * outline.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE

internal class NoOutlineMessage(
    private val presenter: SandboxMcPresenter
) : Function1<MC_MESSAGE, Unit> {

    override fun invoke(message: MC_MESSAGE) {
        message.addSection(NoOutlineSectionLambda(presenter))
    }
}
