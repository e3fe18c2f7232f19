/*
 * Builds a pinned ArticleChannelRecord for the given id and arena id. The channel and reactions
 * references are resolved from the call context's arena registry, and the content is null.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.ArticleChannelRecord
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext

/**
 * The first argument is the arena id and the second is the record id. Both are strings, so
 * swapping them at a call site would still compile.
 */
internal object ArticleChannelRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The channel and reactions are both resolved through the context registry's arena registry,
        // not from the id argument.
        return ArticleChannelRecord(
            id = id,
            isPinned = true,
            channel = JsonRequestWrapper.resolveRef(M2ChannelRecord::class.java, context.registry.arenaRegistry, context),
            content = null,
            reactions = JsonRequestWrapper.resolveRef(AllReactionsToItemRecord::class.java, context.registry.arenaRegistry, context),
            arenaId = arenaId
        )
    }
}
