/*
 * Collects buttons in call order and builds them into one MCGroup.
 */
package circlet.client.api.mc

import circlet.m2.mc.SuggestedUserActionContext

@MCMarkerLegacy
@MCMarker
class MC_BUTTON_GROUP : MCBuilder<MCGroup> {

    val buttons: MutableList<MCElementDetails> = ArrayList()

    fun button(s: String, context: SuggestedUserActionContext, style: MessageButtonStyle) {
        // The action id is taken from the context, and the context is also wrapped as a
        // client-side action.
        buttons += MCButton(s, style, MCAction(context.id, "", MCClientSideAction(context)), null)
    }

    override fun build(): MCGroup {
        // Order is kept.
        return MCGroup(buttons.map { it.toElement() })
    }
}
