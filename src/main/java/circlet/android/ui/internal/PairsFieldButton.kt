/*
 * Adds one primary-styled button to an inline group, passing "Button" twice and the id
 * "button-id".
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageButtonStyle

internal object PairsFieldButton : Function1<MC_INLINE_GROUP, Unit> {
    override fun invoke(group: MC_INLINE_GROUP) {
        group.addButton("Button", "Button", "button-id", style = MessageButtonStyle.PRIMARY)
    }
}
