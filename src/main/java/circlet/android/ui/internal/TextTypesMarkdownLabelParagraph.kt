/*
 * Paragraph holding the large "Markdown" heading shown above the markdown sample.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH
import circlet.client.api.mc.MessageTextSize

val TextTypesMarkdownLabelParagraph: MC_PARAGRAPH.() -> Unit = {
    textWithContent("Markdown", size = MessageTextSize.LARGE)
}
