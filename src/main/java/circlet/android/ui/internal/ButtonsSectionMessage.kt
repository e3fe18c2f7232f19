/*
 * Fills a message with one section that holds a single button group, with one button for each
 * style in the presenter's list, labelled with that style's name.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.ClientSideActionContext
import circlet.client.api.mc.MCAction
import circlet.client.api.mc.MCButton
import circlet.client.api.mc.MC_BUTTON_GROUP
import circlet.client.api.mc.MC_MESSAGE_V2

internal class ButtonsSectionMessage(private val presenter: SandboxMcPresenter) : Function1<MC_MESSAGE_V2, Unit>{
    override fun invoke(v: MC_MESSAGE_V2) {
        v.addSection {
            val buttonGroup = MC_BUTTON_GROUP()

            for (button in presenter.buttonStyles) {
                // Each button gets an action built from empty strings and a null, and null for its
                // last argument. An empty style list leaves the group with no buttons.
                buttonGroup.buttons.add(MCButton(button.name, button, MCAction<ClientSideActionContext>("", "", null), null))
            }

            elements += buttonGroup
        }
    }
}
