/*
 * Builds a SavedMessage whose third and fourth arguments are M2ChannelRecord and ChannelItemRecord
 * references resolved through the context's arena registry, with arenaId before id.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.savedMessages.SavedMessage
import circlet.platform.api.CallContext
import circlet.platform.api.dateFromMillis

internal class SavedMessageTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        val apiScope = context.registry.arenaRegistry
        val record = JsonRequestWrapper.resolveRef(M2ChannelRecord::class.java, apiScope, context)
        val record2 = JsonRequestWrapper.resolveRef(ChannelItemRecord::class.java, apiScope, context)
        // dateFromMillis(0L) is a fixed value, so every record built here carries the same time
        // regardless of input.
        return SavedMessage(arenaId, id, record, record2, dateFromMillis(0L), true)
    }
}
