package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

/**
 * No size is given, so the text takes the section's size.
 */
val TagSection: MC_SECTION_V2.() -> Unit = {
    text(function = TagText)
}
