/*
 * Builds a placeholder SavedMessage, passing arenaId before id. The channel and channel item are
 * references from JsonRequestWrapper.resolveRef on the context's arena registry, resolved in that
 * order. The timestamp comes from dateTimeFromMillis with zero milliseconds.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.savedMessages.SavedMessage
import circlet.platform.api.CallContext
import circlet.platform.api.dateTimeFromMillis

object SavedMessageTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        SavedMessage(
            arenaId, id,
            JsonRequestWrapper.resolveRef(M2ChannelRecord::class.java, context.registry.arenaRegistry, context),
            JsonRequestWrapper.resolveRef(ChannelItemRecord::class.java, context.registry.arenaRegistry, context),
            dateTimeFromMillis(0L), true
        )
}
