package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

/**
 * A null size leaves the text at the renderer's default size.
 */
val TagSection: MC_SECTION_V2.() -> Unit = {
    text(size = null, block = TagText)
}
