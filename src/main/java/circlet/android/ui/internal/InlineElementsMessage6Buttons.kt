/*
 * Adds two buttons to an inline group, the first styled PRIMARY and the second DANGER; both pass
 * the same "issue-id" argument.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageButtonStyle

internal object InlineElementsMessage6Buttons : Function1<MC_INLINE_GROUP, Unit> {
    override fun invoke(group: MC_INLINE_GROUP) {
        group.addButton("Verify", "Verify", "issue-id", MessageButtonStyle.PRIMARY)
        group.addButton("Reopen", "Reopen", "issue-id", MessageButtonStyle.DANGER)
    }
}
