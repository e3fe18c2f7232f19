/*
 * Adds one line at the section's default style and size, holding a single accessory-styled
 * attachment icon.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2
import circlet.ui.CircletFontIconTypeface

class InlineElementsMessage3Section(private val presenter: SandboxMcPresenter) : (MC_SECTION_V2) -> Unit {
    override fun invoke(section: MC_SECTION_V2) {
        val builder = section.line(section.defaultStyle, section.size)
        // The third argument builds the inline group nested under this icon, filled by
        // InlineElementsMessage3Icon.
        builder.addIcon(
            CircletFontIconTypeface.attachmentSmall.name,
            builder.accessoryStyle,
            InlineElementsMessage3Icon(presenter)
        )
    }
}
