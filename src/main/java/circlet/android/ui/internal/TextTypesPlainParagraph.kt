/*
 * Paragraph holding the large "Plain text" heading placed above the lorem text.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH
import circlet.client.api.mc.MessageTextSize

val TextTypesPlainParagraph: MC_PARAGRAPH.() -> Unit = {
    textWithContent("Plain text", size = MessageTextSize.LARGE)
}
