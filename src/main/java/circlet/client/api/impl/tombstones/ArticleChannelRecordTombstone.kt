/*
 * Builds an ArticleChannelRecord for the given id and arenaId, filling its two reference fields
 * through JsonRequestWrapper.resolveRef by class against the context's arena registry.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.ArticleChannelRecord
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun ArticleChannelRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Arguments are positional, so their order must match the record's constructor.
        val record = ArticleChannelRecord(id,
    true,
    JsonRequestWrapper.resolveRef(M2ChannelRecord::class.java, context.registry.arenaRegistry, context),
    null,
    JsonRequestWrapper.resolveRef(AllReactionsToItemRecord::class.java, context.registry.arenaRegistry, context),
    arenaId)
    return record
}
