/*
 * Message builder holding a single section built by TagSection.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

val TagMessage: MC_MESSAGE_V2.() -> Unit = {
    addSection(init = TagSection)
}
