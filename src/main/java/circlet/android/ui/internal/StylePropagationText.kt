/*
 * Appends one explanatory sentence to the section's LARGE text block and sets no style here.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_TEXT_V2

internal object StylePropagationText : (MC_TEXT_V2) -> Unit {
    override fun invoke(v: MC_TEXT_V2) {
        v.append("This section has no custom style, so it uses message style (set to MessageStyle.Error)")
    }
}
