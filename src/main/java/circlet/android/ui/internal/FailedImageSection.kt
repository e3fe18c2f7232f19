/*
 * Puts one image, with a fixed URL and empty settings, into a section's default text builder.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

internal object FailedImageSection : (MC_SECTION_V2) -> Unit {
    override fun invoke(section: MC_SECTION_V2) {
        section.defaultTextBuilder().addImage("https://sandbox.example/asdfkjhgljashfkjgdh") {}
    }
}
