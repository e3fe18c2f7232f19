/*
 * Stateless singleton adding one success-styled tag; unlike the presenter-backed builders it takes
 * no constructor argument.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle

object InlineElementsMessage6Resolved : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(builder: MC_INLINE_GROUP) {
        builder.addTag("Resolved", MessageStyle.SUCCESS)
    }
}
