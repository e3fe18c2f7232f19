/*
 * Mirrors OutlineWithIconMessage, except that the outline's first argument is null instead of
 * "event"; the outline is set before the section.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE

internal class OutlineWithoutIconMessage(
    private val presenter: SandboxMcPresenter
) : Function1<MC_MESSAGE, Unit> {

    override fun invoke(message: MC_MESSAGE) {
        message.outline(null, OutlineWithoutIconOutline(presenter))
        message.addSection(OutlineWithoutIconSection(presenter))
    }
}
