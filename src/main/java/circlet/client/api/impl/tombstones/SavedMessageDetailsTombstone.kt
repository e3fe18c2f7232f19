/*
 * Builds a placeholder SavedMessageDetails. Here arenaId comes before id, followed by an empty
 * list and true.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.platform.api.CallContext

object SavedMessageDetailsTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        SavedMessageDetails(
            arenaId,
            id,
            emptyList(), true
        )
}
