/*
 * Message with a default-styled section, followed by a WARNING section whose children set their
 * own styles.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2
import circlet.client.api.mc.MessageStyle

val StylePropagationMessage: MC_MESSAGE_V2.() -> Unit = {
    addSection(init = StylePropagationSection)
    addSection(style = MessageStyle.WARNING, init = StylePropagationCustomStyleSection)
}
