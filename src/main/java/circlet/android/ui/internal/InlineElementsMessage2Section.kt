/*
 * Adds one line at the section's default style and size, holding an image from a fixed address
 * whose attached group InlineElementsMessage2Image builds.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

class InlineElementsMessage2Section(private val presenter: SandboxMcPresenter) : (MC_SECTION_V2) -> Unit {
    override fun invoke(section: MC_SECTION_V2) {
        section.line(section.defaultStyle, section.size).addImage(
            "https://images.example/static/apple-touch-icon-120x120.png",
            InlineElementsMessage2Image(presenter)
        )
    }
}
