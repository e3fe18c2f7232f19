/*
 * Builds a SavedMessageLabel whose first two strings are empty, followed by arenaId and id in that
 * order and a true flag.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.platform.api.CallContext

internal class SavedMessageLabelTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return SavedMessageLabel("", "", arenaId, id, true)
    }
}
