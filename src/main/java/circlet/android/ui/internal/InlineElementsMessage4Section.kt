/*
 * Adds one line at the section's default style and size, containing one accessory-styled tag.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

class InlineElementsMessage4Section(private val presenter: SandboxMcPresenter) : (MC_SECTION_V2) -> Unit {
    override fun invoke(section: MC_SECTION_V2) {
        val builder = section.line(section.defaultStyle, section.size)
        // The third argument builds the inline group nested inside this tag, filled by
        // InlineElementsMessage4Tag.
        builder.addTag(
            "ACCESSORY",
            builder.accessoryStyle,
            InlineElementsMessage4Tag(presenter)
        )
    }
}
