/*
 * Text builder that appends one fixed sentence, used by TagSection.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_TEXT_V2

val TagText: MC_TEXT_V2.() -> Unit = {
    append("Test message with a tag")
}
