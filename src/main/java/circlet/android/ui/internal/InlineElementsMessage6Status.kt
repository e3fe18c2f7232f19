/*
 * Stateless singleton that writes one plain text label into an inline group.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP

object InlineElementsMessage6Status : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(group: MC_INLINE_GROUP) {
        group.addText("Issue status")
    }
}
