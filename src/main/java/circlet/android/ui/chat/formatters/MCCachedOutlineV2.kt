/*
 * Newer outline form. Both fields default to null, so it can be built empty.
 */
package circlet.android.ui.chat.formatters

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCOutline

data class MCCachedOutlineV2(
    val icon: MCElement? = null,
    val text: MCCachedText? = null
) : MCOutline
