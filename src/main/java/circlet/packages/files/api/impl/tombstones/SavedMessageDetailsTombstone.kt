/*
 * Builds SavedMessageDetails with arenaId before id, an empty list and a true flag; the call
 * context is not used.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.platform.api.CallContext

internal class SavedMessageDetailsTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return SavedMessageDetails(arenaId, id, emptyList(), true)
    }
}
