package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2
import circlet.client.api.mc.MessageTextSize

/**
 * Both inline groups take the section's own textSize, so they follow the LARGE text only if the
 * section size matches it.
 */
val StylePropagationSection: MC_SECTION_V2.() -> Unit = {
    text(size = MessageTextSize.LARGE, block = StylePropagationLargeText)
    inlineGroup(null, size = textSize, block = StylePropagationInlineGroup)
    inlineGroup(null, size = textSize, block = StylePropagationIconLine)
}
