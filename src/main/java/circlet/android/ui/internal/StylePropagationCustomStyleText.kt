/*
 * Appends one sentence of explanatory text to a text element and sets no style or size of its own.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_TEXT_V2

internal object StylePropagationCustomStyleText : (MC_TEXT_V2) -> Unit {
    override fun invoke(v: MC_TEXT_V2) {
        v.append("This section has custom style (MessageStyle.WARNING), it is used as default for the elements that don't have their own style")
    }
}
