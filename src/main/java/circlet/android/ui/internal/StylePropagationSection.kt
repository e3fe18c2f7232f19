/*
 * Builds a section in order: a LARGE text block, a line using the inherited style, and a line with
 * explicit SUCCESS.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2
import circlet.client.api.mc.MessageTextSize

internal object StylePropagationSection : (MC_SECTION_V2) -> Unit {
    override fun invoke(v: MC_SECTION_V2) {
        v.text(size = MessageTextSize.LARGE, function = StylePropagationText)
        // Both lines pass the section's own textSize.
        v.line(null, v.textSize, StylePropagationDefaultLine)
        v.line(null, v.textSize, StylePropagationCustomLine)
    }
}
