/*
 * Legacy outline with an optional icon and optional cached text.
 */
package circlet.android.ui.chat.formatters

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCOutline

data class MCCachedOutlineLegacy(
    val icon: MCElement?,
    val text: MCCachedText?
) : MCOutline
