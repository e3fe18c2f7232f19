/*
 * Builds a message of two sections, each filled by its own builder, with addDivider called between
 * the two addSection calls.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

// Two sections separated by a message-level divider.
internal class DividerSectionsMessageBlock(val presenter: SandboxMcPresenter) : Function1<MC_MESSAGE_V2, Unit> {
    override fun invoke(message: MC_MESSAGE_V2) {
        message.addSection(init = DividerSectionsFirstSectionBlock(presenter))
        message.addDivider()
        message.addSection(init = DividerSectionsSecondSectionBlock(presenter))
    }
}
