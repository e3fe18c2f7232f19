/*
 * Fills one inline group with samples for five message styles, followed by four button styles, all
 * added in order to the same line.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageButtonStyle
import circlet.client.api.mc.MessageStyle
import org.joda.time.DateTime

/**
 * Each style gets a tag, markdown, plain text, and two timestamps, one struck through, so every
 * combination appears side by side.
 */
internal object InlineElementsMessage1StylesLine : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(line: MC_INLINE_GROUP) {
        val styles = listOf(MessageStyle.PRIMARY, MessageStyle.SECONDARY, MessageStyle.SUCCESS, MessageStyle.WARNING, MessageStyle.ERROR)

        // Each style adds five elements, so this loop puts 25 elements on the line.
        for (style in styles) {
            line.addTag("tag", style)
            line.addMarkdown("some inline **PRIMARY** text", style)
            line.addText("more text **no markdown**", style)
            // DateTime() is read again for each call, so the two timestamps can differ by a few
            // milliseconds.
            line.addTimestamp(DateTime().millis, style = style)
            line.addTimestamp(DateTime().millis, style = style, strikethrough = true)
        }

        for (style in listOf(MessageButtonStyle.PRIMARY, MessageButtonStyle.SECONDARY, MessageButtonStyle.REGULAR,
                MessageButtonStyle.DANGER)) {
            // The button label is the enum constant's name, for example DANGER, and every button
            // shares the same action string.
            line.addButton(style.name, "action", "", style)
            line.addText("and some text")
        }
    }
}
