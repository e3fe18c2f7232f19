/*
 * Section builder with a large heading text, then two inline groups sized by textSize;
 * StylePropagationMessage uses it under a WARNING style.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2
import circlet.client.api.mc.MessageTextSize

val StylePropagationCustomStyleSection: MC_SECTION_V2.() -> Unit = {
    text(size = MessageTextSize.LARGE, function = StylePropagationCustomStyleText)
    inlineGroup(null, size = textSize, init = StylePropagationCustomStyleLine)
    inlineGroup(null, size = textSize, init = StylePropagationIconLine)
}
