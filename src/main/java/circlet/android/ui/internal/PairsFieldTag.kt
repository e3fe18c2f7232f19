/*
 * Puts a single tag, labelled "Tag" and styled as success, into an inline group.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle

internal object PairsFieldTag : Function1<MC_INLINE_GROUP, Unit> {
    override fun invoke(group: MC_INLINE_GROUP) {
        group.addTag("Tag", style = MessageStyle.SUCCESS)
    }
}
